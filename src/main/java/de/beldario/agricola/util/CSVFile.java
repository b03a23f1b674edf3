/*
 * Reads every line of a stream into a list without splitting fields, then closes the stream, so
 * each instance can be read only once.
 */
package de.beldario.agricola.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

class CSVFile {
	private final InputStream inputStream;

	public CSVFile(final InputStream inputStream){
		this.inputStream = inputStream;
	}

	public List<String> read(){
		List<String> csvStrings = new ArrayList<>();
		// Without a charset argument, the reader decodes with the platform default charset.
		final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		String line;
		try {
			while ((line = bufferedReader.readLine()) != null) {
				csvStrings.add(line);
			}
		}
		catch (IOException e) {
			throw new RuntimeException("Error in reading CSV file: "+e);
		}
		finally {
			try {
				// This runs even after a read failure; an exception thrown here replaces any read
				// exception.
				inputStream.close();
			}
			catch (IOException e) {
				throw new RuntimeException("Error while closing input stream: "+e);
			}
		}
		return csvStrings;
	}
}
