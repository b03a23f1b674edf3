/*
 * Appends log entries to app-logs.txt in the application's files directory, reads the whole file
 * back as text, or deletes it. Every method resolves the file again from
 * AgricolaApplication.instance, so that instance must exist before any call.
 */
package de.beldario.agricola.model;

import de.beldario.agricola.app.AgricolaApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class AppLog {

    /**
     * Each entry is wrapped in newlines and prefixed with the class name. For example, log("Sync",
     * "done") appends "\nSync:  done\n".
     */
    public static void log(String classname, String msg)
    {
        logToFile("\n" + classname + ":  " + msg + "\n");
    }

    public static void log(String msg)
    {
        log("", msg);
    }

    public static void clear()
    {
        File f = new File(AgricolaApplication.instance.getFilesDir(), "app-logs.txt");
        if (!f.exists())
        {
            return;
        }
        f.delete();
    }

    public static String get()
    {
        return readLogs();
    }

    private static void logToFile(String msg)
    {
        FileWriter fileWriter;
        try {
            File f = new File(AgricolaApplication.instance.getFilesDir(), "app-logs.txt");
            // Opening the file in append mode keeps earlier entries. The writer is opened and
            // closed on every call, and an IOException only prints a stack trace.
            fileWriter = new FileWriter(f, true);
            fileWriter.append(msg);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readLogs()
    {
        File f = new File(AgricolaApplication.instance.getFilesDir(), "app-logs.txt");
        if (!f.exists())
        {
            return "";
        }
        try {
            FileReader fileReader = new FileReader(f);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;

            // readLine strips line terminators, so each line gets "\n" again. The blank lines
            // produced by the newlines that log adds stay in the text as empty lines, and any
            // failure returns "".
            while ((line = bufferedReader.readLine()) != null)
            {
                stringBuilder.append(line + "\n");
            }

            bufferedReader.close();
            return stringBuilder.toString();
        }
        catch (Throwable t)
        {
        }
        return "";
    }
}
