/*
 * Keeps a local table of translations in step with a revision number and looks up localized labels
 * from it. processTranslations compares Globals.TRANSLATION_REV with the revision stored in
 * Properties. When the stored one is lower, it clears the Translation table and reloads it from
 * three raw CSV resources on a background coroutine. Then, on the main thread, it stores the new
 * revision and runs the callback. Lookups query the table by key, pick the German, French or
 * English column from the default locale, and fall back to the key itself.
 */
package de.beldario.agricola.util

import android.content.res.Resources

import com.orm.SugarRecord
import com.orm.query.Condition
import com.orm.query.Select

import de.beldario.agricola.R
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.Globals
import de.beldario.agricola.model.Properties
import de.beldario.agricola.model.Translation
import de.beldario.agricola.model.domain.OperatingResource
import de.beldario.agricola.model.domain.Utility
import de.beldario.agricola.model.domain.Yield

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TranslationHelper {

    private val properties: Properties get() = AgricolaApplication.instance.properties

    private fun translationOutdated(): Boolean {
        val actualRevision = Globals.TRANSLATION_REV
        // Only a strictly greater code revision triggers a reload, so equal revisions count as
        // current.
        return actualRevision > properties.translationDBRev
    }

    /**
     * The callback runs at once on the caller's thread when the table is current, or later on the
     * main dispatcher after a reload.
     */
    fun processTranslations(resources: Resources, callback: () -> Unit) {
        if (translationOutdated()) {
            loadTranslations(resources, callback)
        } else {
            callback()
        }
    }

    private fun updateTranslations(resources: Resources) {
        updateTranslations(
            resources,
            R.raw.fruchtarten,
            R.raw.betriebsmittel,
            R.raw.ernteprodukte
        )
    }

    private fun updateTranslations(resources: Resources, vararg resourceIds: Int) {
        // The table is emptied first so reloading does not add a second row for each key.
        SugarRecord.deleteAll(Translation::class.java)

        resourceIds.forEach {
            updateTranslation(resources, it)
        }
    }

    private fun updateTranslation(resources: Resources, resourceId: Int) {
        val inputStream = resources.openRawResource(resourceId)
        val lines: List<String> = CSVFile(inputStream).read()

        for (line in lines) {
            addTranslation(line)
        }
    }

    private fun addTranslation(line: String) {
        // Trailing empty fields are dropped, so "x;k;Weizen;wheat;" yields four tokens and is
        // skipped by the size check.
        val tokens: List<String> = line.split(Regex(";")).dropLastWhile { it.isEmpty() }.toTypedArray().toList()

        // Exactly five columns are required; column 0 is never read.
        if (tokens.size == 5) {
            val t = Translation().apply {
                key = tokens[KEY_COL]
                de = tokens[GERMAN_COL]
                en = tokens[ENGLISH_COL]
                fr = tokens[FRENCH_COL]
            }
            t.save()
        }
    }

    private fun loadTranslations(resources: Resources, callback: () -> Unit) {
        GlobalScope.launch {
            updateTranslations(resources)
            // The revision is saved only after every file has been loaded, and the callback then
            // runs on the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                updateDbTranslationRevision()
                callback()
            }
        }
    }

    internal fun updateDbTranslationRevision() {
        val props = properties
        props.translationDBRev = Globals.TRANSLATION_REV
        props.save()
    }

    companion object {

        private const val KEY_COL = 1
        private const val GERMAN_COL = 2
        private const val ENGLISH_COL = 3
        private const val FRENCH_COL = 4

        fun getFruchtartTranslation(key: String): String {
            return getTranslation(key)
        }

        private fun getTranslation(key: String): String {
            val translations = Select.from(Translation::class.java)
                .where(Condition.prop("KEY").eq(key)).list()

            var text = key

            // If several rows share a key, the first row returned is used.
            if (translations != null && translations.isNotEmpty()) {
                val translation = translations.iterator().next()

                // Any language other than German or French gets the English text.
                val lang = Locale.getDefault().language.lowercase(Locale.ROOT)
                text = when (lang) {
                    "de" -> translation.de
                    "fr" -> translation.fr
                    else -> translation.en
                }
            }
            return text
        }

        private fun getErnteproduktTranslation(key: String): String {
            return getTranslation(key)
        }

        private fun getBetriebsmittelTranslation(key: String): String {
            return getTranslation(key)
        }

        fun getTranslation(utilityClazz: Class<out Utility>, text: String): String {
            var textResult = text
            // Only exact class matches are checked, so subclasses and other Utility types return
            // the text unchanged. Both branches reach the same key lookup in the single table.
            if (utilityClazz == OperatingResource::class.java) {
                textResult = getBetriebsmittelTranslation(text)
            } else if (utilityClazz == Yield::class.java) {
                textResult = getErnteproduktTranslation(text)
            }
            return textResult
        }

        fun getTranslationForTag(utilityClazz: Class<out Utility>, text: String): String {
            return getTranslation(utilityClazz, text)
        }
    }
}
