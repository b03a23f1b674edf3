package de.beldario.agricola.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Seconds;

/**
 * The Class DateUtil.
 * 
 */
public class DateUtil {

	/** The Constant DATE_FORMAT. */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMANY);

	/**
	 * Format date.
	 * 
	 * @param date the date
	 * 
	 * @return the string
	 */
	private static String formatDate(final Date date) {
		return DATE_FORMAT.format(date);
	}

	/**
	 * Reads the string as GMT wall time: with the device in UTC+2, "…T10:00:00" becomes 12:00
	 * local. A parse failure yields the current time, never null.
	 */
	private static Date getLocalDate(final String dateString) {
		SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMANY);
		SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMANY);
		Date utcDate;
		try {
			utcDate = utcFormat.parse(dateString);
		} catch (ParseException ex) {
			return new Date();
		}

		utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		localFormat.setTimeZone(TimeZone.getDefault());

		try {
			return utcFormat.parse(localFormat.format(utcDate));
		} catch (ParseException e) {
			return new Date();
		}
	}

	/**
	 * Format to utc date.
	 * 
	 * @param date the date
	 * 
	 * @return the string
	 */
	public static String formatToUTCDate(final Date date) {
		// This sets the zone on the shared format, so later formatDate and toDate calls also use
		// GMT.
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
		return DATE_FORMAT.format(date);
	}

	/**
	 * To date.
	 * 
	 * @param source the source
	 * 
	 * @return the date
	 */
	public static Date toDate(final String source) {
		// Returns null for null or unparseable input; the zone used depends on whether
		// formatToUTCDate ran earlier.
		try {
			return DATE_FORMAT.parse(source);
		} catch (Throwable t) {
			return null;
		}
	}


	/**
	 * Shows UDM Time as Local DateTime.
	 * 
	 * @return Local DateTime
	 */
	public static String showUDMTimeAsLocalDateTime(String tm) {
		// The input is read as GMT and shown in the device zone, so "…T08:00:00" shows as 10:00 in
		// UTC+2.
		if (tm == null || tm.equals("")) {
			return "-";
		}
		DateFormat UDMTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMANY);
		Date date = null;
		UDMTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			date = UDMTimeFormat.parse(tm);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat displayFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY);
		displayFormat.setTimeZone(TimeZone.getDefault());
		return displayFormat.format(date);
	}

	/**
	 * Returns the time intervals, which are calculated proportionally according to the given ratios. If
	 * {@code startAt} or {@code endAt} is empty or cannot be parsed, an empty list will be returned.
	 * 
	 * @param startAt the startAt date.
	 * @param endAt the endAt date.
	 * @param ratios the ratios, in which the interval will be split.
	 * 
	 * @return {@link List}
	 */
	public static List<DateInterval> getDateIntervals(final String startAt, final String endAt, final List<Double> ratios) {
		if(StringUtils.isEmpty(startAt) || StringUtils.isEmpty(endAt)){
			return new ArrayList<>();
		}

		final Date start = toDate(startAt);
		final Date end = toDate(endAt);
		if(start == null || end == null){
			return new ArrayList<>();
		}

		DateTime startDate = new DateTime(start);
		final int durationSeconds = Seconds.secondsBetween(startDate, new DateTime(end)).getSeconds();
		List<DateInterval> dateIntervals = new ArrayList<>();
		// Ratios are normalised to fractions of the span: 3600 s with ratios [1, 3] gives
		// intervals of 900 s and 2700 s.
		final double sum = ratios.stream().reduce(0d, Double::sum);
		final List<Double> relativeRatios = ratios.stream().map((p) -> p / sum).collect(Collectors.toList());
		for(final Double ratio : relativeRatios){
			// Each interval starts where the previous one ended; lengths are truncated to whole
			// seconds, so the last end can fall slightly before endAt.
			DateTime nextCultivationStartDate = startDate.plusSeconds((int) (ratio * durationSeconds));
			dateIntervals.add(new DateInterval(formatDate(startDate.toDate()), formatDate(nextCultivationStartDate.toDate())));
			startDate = nextCultivationStartDate;
		}
		return dateIntervals;
	}

	public static Optional<Calendar> toCalendar(String dateString) {
		// Only a null string gives empty, since getLocalDate never returns null.
		if (dateString == null) {
			return Optional.empty();
		}
		Date date = getLocalDate(dateString);
		if (date == null) {
			return Optional.empty();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return Optional.of(cal);
	}

	public static class DateInterval {

		private final String start;
		private final String end;

		public DateInterval(final String start, final String end) {
			this.start = start;
			this.end = end;
		}

		public String getStart() {
			return start;
		}

		public String getEnd() {
			return end;
		}
	}
}
