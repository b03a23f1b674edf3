/*
 * Keeps a single tracking save point as a JSON file in the app's files directory, so tracking
 * state can be rebuilt later. save serializes the data with Gson and replaces any earlier save
 * point. load returns the stored object, or null when there is none. remove deletes the file.
 */
package de.beldario.agricola.util

import com.google.gson.Gson
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.tracking.TrackingStateReconstructionData
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

class TrackingSavePoint {
    companion object {

        fun save(data: TrackingStateReconstructionData) {
            val json = Gson().toJson(data)
            val jsonAsByte = json.toByteArray()
            // Every method uses this same fixed file name, so only one save point exists at any
            // time.
            val file = File(AgricolaApplication.instance.filesDir, "savepoint.json")
            if (!file.exists()) {
                file.createNewFile()
            }
            // The state is written beside the file and then moved over it, so a write that fails
            // partway leaves the previous state in place.
            val tmpFile = File(AgricolaApplication.instance.filesDir, "savepoint.json.tmp")
            val fos = FileOutputStream(tmpFile)
            fos.use { it.write(jsonAsByte) }
            tmpFile.renameTo(file)
        }

        @Throws(IOException::class)
        fun load(): TrackingStateReconstructionData? {
            val file = File(AgricolaApplication.instance.filesDir, "savepoint.json")
            // A null return means nothing has been saved, or the save point has been removed.
            if (!file.exists()) return null

            val bufferedReader = BufferedReader(InputStreamReader(file.inputStream()))
            val inputString = bufferedReader.use { it.readText() }

            // Gson maps the JSON fields back onto the class. Malformed content raises a Gson
            // parsing exception to the caller.
            return Gson().fromJson(inputString, TrackingStateReconstructionData::class.java) as TrackingStateReconstructionData
        }

        fun remove() {
            val file = File(AgricolaApplication.instance.filesDir, "savepoint.json")
            // Removing when no save point exists does nothing.
            if (!file.exists()) return
            file.delete()
        }
    }
}
