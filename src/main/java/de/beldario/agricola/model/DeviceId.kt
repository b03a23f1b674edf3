/*
 * Builds and checks device identifier strings of five '#'-separated fields: a random UUID,
 * "Android-" plus a name for the SDK level, the literal "android", manufacturer and device joined
 * by '-', and the UTC creation time in ISO form without milliseconds. A fresh id always passes
 * isValidDeviceId because the UUID is directly followed by "#Android-".
 */
package de.beldario.agricola.model

import android.os.Build

import java.util.UUID

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

class DeviceId {

    companion object {

        /**
         * Null gives false; only the marker is checked, so no other field is validated.
         */
        fun isValidDeviceId(deviceId: String?): Boolean = deviceId?.contains("#Android-") ?: false

        fun createDeviceId(): String {
            val uuid = UUID.randomUUID()
            val appVersion = "Android-" + getVersionCode(Build.VERSION.SDK_INT)
            val model = "android"
            val deviceName = Build.MANUFACTURER + "-" + Build.DEVICE
            val creationDate = ISODateTimeFormat.dateTimeNoMillis().print(DateTime(DateTimeZone.UTC))
            return "$uuid#$appVersion#$model#$deviceName#$creationDate"
        }

        /**
         * Maps an SDK level to a label, e.g. 28 gives "PIE" and so "Android-PIE"; levels without a
         * case, such as 33, fall back to the number, giving "Android-33".
         */
        private fun getVersionCode(sdkInt: Int): String =
            when (sdkInt) {
                0 -> "BASE"
                1 -> "BASE_1_1"
                2 -> "CUPCAKE"
                3 -> "CUR_DEVELOPMENT"
                4 -> "DONUT"
                5 -> "ECLAIR"
                6 -> "ECLAIR_0_1"
                7 -> "ECLAIR_MR1"
                8 -> "FROYO"
                9 -> "GINGERBREAD"
                10 -> "GINGERBREAD_MR1"
                11 -> "HONEYCOMB"
                12 -> "HONEYCOMB_MR1"
                13 -> "HONEYCOMB_MR2"
                14 -> "ICE_CREAM_SANDWICH"
                15 -> "ICE_CREAM_SANDWICH_MR1"
                16 -> "JELLY_BEAN"
                17 -> "JELLY_BEAN_MR1"
                18 -> "JELLY_BEAN_MR2"
                19 -> "KITKAT"
                20 -> "KITKAT_WATCH"
                21 -> "LOLLIPOP"
                22 -> "LOLLIPOP_MR1"
                23 -> "MARSHMALLOW"
                24 -> "NOUGAT"
                25 -> "NOUGAT"
                26, 27 -> "OREO"
                28 -> "PIE"
                29 -> "Android10"
                30 -> "Android11"
                31 -> "Android12"
                32 -> "Android12L"
                else -> sdkInt.toString()
            }
    }
}
