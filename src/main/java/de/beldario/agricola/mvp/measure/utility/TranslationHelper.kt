/*
 * Turns a raw stored label into display text. For a "----" value it prefers the text after the
 * marker. For a "###" value it keeps the name and adds a parallel-import note when the flag is
 * "1". Null input is returned as null.
 */
package de.beldario.agricola.mvp.measure.utility

import org.apache.commons.lang.StringUtils

class TranslationHelper {

    fun applyTranslation(input: String?) : String? {

        if (input != null) {
            if (input.contains("----")) {
                // For example, "A----B" returns "B", "A----" returns "A", and "A----B----C" (three
                // segments) returns "ABC".
                val segments = input.split("----")
                if (segments.size == 2) {
                    if (!StringUtils.isEmpty(segments[1])) {
                        return segments[1]
                    }
                }
                return input.replace("----", "")
            } else {
                // "###" separates the name from a parallel import flag
                if (input.contains("###")) {
                    val segments = input.split("###")
                    return when(segments.size) {
                        1 -> if(segments[0].length < 2) if ("1" == segments[0])"Parallelimport" else "" else segments[0]
                        // For example, "Name###1" returns "Name, Parallelimport", and "Name###0"
                        // returns "Name". Input with three or more segments, such as "a###b###c",
                        // returns an empty string.
                        2 -> segments[0] + if ("1" == segments[1]) ", Parallelimport" else ""
                        else -> ""
                    }
                } else {
                    return input.replace("----", "")
                }
            }
        }
        return input


    }
}
