package de.beldario.agricola.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orm.SugarRecord;
import com.orm.util.NamingHelper;

import de.beldario.agricola.model.CultivationCropTuple;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureTypes.UtilitySubTypeHelper;
import de.beldario.agricola.model.domain.Tracking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class QueryHelper {
	
	private static final String TAG = QueryHelper.class.getName();

	/**
	 * Returns all years for which culturations are available
	 */
	public static List<Integer> getHarvestYears() {
		List<Integer> result = new ArrayList<Integer>();
		SQLiteDatabase sqlDB = EntityHelper.getWritableDatabase();
		// Years of 1900 or lower, including 0, are left out.
		Cursor cursor = sqlDB.rawQuery("SELECT DISTINCT YEAR FROM CULTIVATION WHERE YEAR>1900", new String[0]);
		
		if (cursor.moveToFirst()) {
			do {
				Integer year = cursor.getInt(0);
				result.add(year);
			}
			while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		return result;
	}	
	
	public static void deleteWorldMeasureSteps() {
		List<String> stepUids = new ArrayList<String>();
		
		SQLiteDatabase sqlDB = EntityHelper.getWritableDatabase();
		// Collects the measure steps whose "cultivation" link points at 'WORLD'. Their UIDs are
		// quoted as SQL string literals for the IN lists below.
		Cursor cursor = sqlDB.rawQuery("SELECT rel.SOURCE_UDM_ID from RELATION_LINK rel WHERE rel.TARGET_UDM_ID = 'WORLD' and rel.NAME = 'cultivation'", new String[0]);
		
		if (cursor.moveToFirst()) {
			do {
				stepUids.add("'" + cursor.getString(0) + "'");
			}
			while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		String joinedUids = StringUtils.join(stepUids, ", ");
		
		// Removes the steps first, then their outgoing relation links.
		sqlDB.execSQL("DELETE FROM MEASURE_STEP WHERE UID IN(" + joinedUids + ")");
		sqlDB.execSQL("DELETE FROM RELATION_LINK WHERE SOURCE_UDM_ID IN(" + joinedUids + ")");
	}
	
	/**
	 * 
	 * @param year the year in which to search for all measures
	 * @return list of all measures ids connected with a specific year
	 */
	public static List<String> getAllMeasureIdsForYear(int year) {
		List<String> result = new ArrayList<String>();

		// Follows the path cultivation, measure step ("cultivation"), measure ("measureSteps").
		// Deleted cultivations are not excluded here.
		String query = "SELECT DISTINCT mms.SOURCE_UDM_ID FROM Cultivation C INNER JOIN RELATION_LINK msc ON C.UID=msc.TARGET_UDM_ID INNER JOIN MEASURE_STEP MS ON msc.SOURCE_UDM_ID=MS.UID INNER JOIN RELATION_LINK mms ON MS.UID=mms.TARGET_UDM_ID\n" 
				+ "WHERE C.YEAR=" + year + " AND msc.NAME='cultivation' AND mms.NAME='measureSteps'";

		SQLiteDatabase sqlDB = EntityHelper.getWritableDatabase();
		Cursor cursor = sqlDB.rawQuery(query, new String[0]);
		
		if (cursor.moveToFirst()) {
			do {
				String id = cursor.getString(0);
				result.add(id);
			}
			while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		return result;
	}
	
	/**
	 * Returns all measures for identity id
	 */
	public static List<Measure> getMeasuresByIdentity(String identityId) {
		List<Measure> result = new ArrayList<Measure>();

		// Follows the path person, resource ("utility"), measure step ("resources"), measure
		// ("measureSteps").
		String query = "SELECT DISTINCT mms.SOURCE_UDM_ID FROM PERSON P INNER JOIN RELATION_LINK ru ON P.UID=ru.TARGET_UDM_ID INNER JOIN RESOURCE  R ON ru. SOURCE_UDM_ID=R.UID INNER JOIN RELATION_LINK mr  ON R. UID = mr.TARGET_UDM_ID INNER JOIN MEASURE_STEP MS ON mr.SOURCE_UDM_ID=MS.UID INNER JOIN RELATION_LINK mms ON MS.UID=mms.TARGET_UDM_ID\n" 
				+ "WHERE P.IDENTITY_ID=? AND ru.NAME='utility' AND mr.NAME='resources' AND mms.NAME='measureSteps'";

		SQLiteDatabase sqlDB = EntityHelper.getWritableDatabase();
		Cursor cursor = sqlDB.rawQuery(query, new String[] { String.valueOf(identityId) });
		
		if (cursor.moveToFirst()) {
			do {
				String id = cursor.getString(0);
				Measure m = EntityHelper.byUID(Measure.class, id);
				// Skips measures that are missing, flagged deleted or have status 3.
				if (m != null && !m.isDeleted() && m.getStatus()!=Globals.Ceres.MeasureStatusCode.FINISHED) result.add(m);
			}
			while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		return result;
	}
	
	/**
	 * Returns all utilityTypes connected with a distinct measureType (id)
	 */
	public static List<Integer> getUtilitySubTypesForMeasureTypeID(int typeID) {
		return UtilitySubTypeHelper.getUtilitySubTypesForMeasuretypeID(typeID);
	}
	
	
	/**
	 * cultivation IDs for a distinct year
	 */
	public static Cursor getCultivationIdsByYear(int year) {
		SQLiteDatabase sqlDB = EntityHelper.getWritableDatabase();
		// The caller must close the returned cursor.
		return sqlDB.rawQuery("SELECT UID FROM CULTIVATION WHERE DELETED=0 AND YEAR=" + year, new String[0]);
	}
	
	/**
	 * cursor for cultivation uid, area, crop name, number, scheduled sowing and field id
	 * of the non-deleted cultivations in distinct year
	 */
	public static Cursor getCultivationWithCropNameUIDsByYear(int year) {
		SQLiteDatabase sqlDB = EntityHelper.getWritableDatabase();
		// The LEFT JOINs keep cultivations without a crop or field link, and CROP and FIELD_ID are
		// then null. A cultivation with several crop links yields one row per crop. The caller
		// must close the cursor.
		return sqlDB.rawQuery("SELECT C.UID AS UID, C.AREA as AREA, CR.NAME AS CROP, C.NUMBER, C.SCHEDULED_SOWING, CFR.source_udm_id as FIELD_ID "
				+ "FROM CULTIVATION C "
				+ "LEFT JOIN RELATION_LINK  CCR ON ( C.UID = ccr.SOURCE_UDM_ID AND CCR.NAME='crop' ) "
				+ "LEFT JOIN CROP CR ON CCR.TARGET_UDM_ID=CR.UID "
				+ "LEFT JOIN RELATION_LINK CFR ON ( C.UID = CFR.target_udm_id AND  CFR.name = 'cultivations') "
				+ "  WHERE C.DELETED=0 AND C.YEAR="
				+ year, new String[0]);
	}

	/**
	 * get the cultivation-to-crop relation of the non-deleted cultivations;
	 * among cultivations with the same field, number and area the latest sowing
	 * that has already started is taken
	 *
	 * @param year
	 * @return references for current cultivations in that year
	 */
	public static Collection<CultivationCropTuple> getCultivationCropTuples(int year) {
		// CultivationInfo does not override equals or hashCode, so this set keeps every row,
		// including repeated ones.
		Set<CultivationInfo> cultivations = new HashSet<>();
		try (Cursor c = getCultivationWithCropNameUIDsByYear(year)) {
			while (c.moveToNext()) {
				String uid = c.getString(c.getColumnIndex("UID"));
				String cropName = c.getString(c.getColumnIndex("CROP"));
				String number = c.getString(c.getColumnIndex("NUMBER"));
				String sowingDate = c.getString(c.getColumnIndex("SCHEDULED_SOWING"));
				String fieldId = c.getString(c.getColumnIndex("FIELD_ID"));
				double area = c.getDouble(c.getColumnIndex("AREA"));

				// A missing crop becomes "". A missing field takes the cultivation's uid, so such rows
				// never share a field id with another cultivation's.
				cultivations.add(new CultivationInfo(uid, Optional.ofNullable(cropName).orElse(""), number, sowingDate, Optional.ofNullable(fieldId).orElse(uid), area));
			}
		}

		return mapCultivations(cultivations);
	}

	protected static List<CultivationCropTuple> mapCultivations(Set<CultivationInfo> cultivations) {

		return cultivations
				.stream()
				.collect(Collectors.groupingBy(info -> (info.fieldId + "-" + info.number + "-" + info.area)))
				.values()
				.stream()
				.map(QueryHelper::extractActiveForSameFieldAndNumber)
				.map(info -> new CultivationCropTuple(info.uid, info.cropName))
				.collect(Collectors.toList());
	}

	/**
	 * Sorts the group in place by sowing date, unparseable dates last, then walks forward while
	 * sowings have already started. The result is the latest started sowing; if none has started,
	 * or the first date cannot be parsed, it is the first entry after sorting. Groups come from
	 * groupingBy and are never empty, so iterator().next() cannot fail.
	 */
	private static CultivationInfo extractActiveForSameFieldAndNumber(List<CultivationInfo> cultivations) {
		cultivations.sort(QueryHelper::compareSowingDates);

		DateTime currentTime = new DateTime(DateTimeZone.UTC);
		CultivationInfo active = cultivations.iterator().next();

		for (int i = 0; i < cultivations.size(); i++) {
			CultivationInfo next = cultivations.get(i);
			if (next.convertSowingDate() == null) {
				break;
			}

			if (currentTime.isBefore(next.convertSowingDate())) {
				break;
			}

			active = next;
		}

		return active;
	}

	/**
	 * Dates that cannot be parsed sort after all parsed dates, so the walk in
	 * extractActiveForSameFieldAndNumber reaches them last and stops there.
	 */
	private static int compareSowingDates(CultivationInfo left, CultivationInfo right) {
		DateTime leftTime = left.convertSowingDate();
		DateTime rightTime = right.convertSowingDate();

		if (leftTime == null) {
			return 1;
		}

		if (rightTime == null) {
			return -1;
		}

		return leftTime.compareTo(rightTime);
	}

	protected static class CultivationInfo {
		final String uid;
		final String cropName;
		final String number;
		final String sowingDate;
		final String fieldId;
		final double area;

		protected CultivationInfo(String uid, String cropName, String number, String sowingDate, String fieldId, double area) {
			this.uid = uid;
			this.cropName = cropName;
			this.number = number;
			this.sowingDate = sowingDate;
			this.fieldId = fieldId;
			this.area = area;
		}

		/**
		 * Only the exact form "yyyy-MM-ddTHH:mm:ss" is read, as UTC. For example,
		 * "2021-04-15T08:00:00" is 08:00 UTC. A null or differently formatted value, including
		 * fractions or an offset, returns null.
		 */
		DateTime convertSowingDate() {
			try {
				return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(DateTimeZone.UTC).parseDateTime(sowingDate);
			} catch (Throwable t) {
				return null;
			}
		}
	}

	/**
	 * Drops entities flagged deleted, keeping the order of the input.
	 */
	private static <T extends Entity> List<T> filterNotDeleted(List<T> input) {
		return input.stream().filter(entity -> !entity.isDeleted()).collect(Collectors.toList());
	}

	/**
	 * Null stays null, and a deleted entity also becomes null.
	 */
	private static <T extends Entity> T filterNotDeleted(T input) {
		if (input == null) {
			return null;
		}
		return !input.isDeleted() ? input : null;
	}

	/**
	 * resolve all references (excluding deleted ones)
	 *
	 * @param entityUid     the relation source
	 * @param targetClass   the class of the referenced entities
	 * @param relationField the name of the relation (RELATION_LINK.NAME) to resolve
	 * @param <T>           query type
	 *
	 * @return references
	 */
	public static <T extends Entity> List<T> resolveRelationReferences(String entityUid, Class<T> targetClass, String relationField) {
		return filterNotDeleted(EntityHelper.resolveRelationReferences(entityUid, targetClass, relationField));
	}

	/**
	 * resolve the single relation to another entity,
	 * but return null if it is a deleted entry
	 *
	 * @param entityUid     the relation source
	 * @param targetClass   the class of the referenced entity
	 * @param relationField the name of the relation (RELATION_LINK.NAME) to resolve
	 * @param <T>           query type
	 *
	 * @return the referenced entity, null if there is none or it is a deleted entry
	 */
	public static <T extends Entity> T resolveSingleRelationReference(String entityUid, Class<T> targetClass, String relationField) {
		return filterNotDeleted(EntityHelper.resolveSingleRelationReference(entityUid, targetClass, relationField));
	}

	/**
	 * Resolves the back references over the given relation (excluding deleted ones)
	 */
	public static <T extends Entity> List<T> resolveBackReferences(String entityUid, Class<T> targetClass, String relationName) {
		return filterNotDeleted(EntityHelper.resolveBackReferences(entityUid, targetClass, relationName));
	}

	public static <T extends Entity> List<T> findWithQuery(Class<T> clz, String query, String...parameter) {
		// Deleted rows are removed after the query runs, so the result can be shorter than the
		// query's match count.
		return filterNotDeleted(SugarRecord.findWithQuery(clz, query, parameter));
	}

	public static <T extends Entity> T byUID(Class<T> clz, String uid) {
		return filterNotDeleted(EntityHelper.byUID(clz, uid));
	}
	
	public static void updateTrackingLocations(String trackUID, String newCoord) {
		SQLiteDatabase sqlDB = EntityHelper.getWritableDatabase();
		// Appends ";" and the new coordinate, so "a" and "b" become "a;b". A NULL LOCATIONS stays
		// NULL, because SQLite's || yields NULL when either side is NULL.
		sqlDB.execSQL("UPDATE " + NamingHelper.toSQLName(Tracking.class) + " SET LOCATIONS = LOCATIONS || ? WHERE UID=?;",
				new Object[] { ";" + newCoord, String.valueOf(trackUID) });
	}
	
	public static void updateTrackingEnd(String trackUID, String newEnd) {
		SQLiteDatabase sqlDB = EntityHelper.getWritableDatabase();
		sqlDB.execSQL("UPDATE " + NamingHelper.toSQLName(Tracking.class) + " SET END = ? WHERE UID=?;",
				new Object[] { String.valueOf(newEnd), String.valueOf(trackUID) });
	}

	
	/**
	 * return cursor for cultivations for distinct year
	 */
	public static Cursor cultivationCursor(String year) {
		SQLiteDatabase sqlDB = EntityHelper.getWritableDatabase();
		// Unlike the other year queries, this one does not exclude deleted cultivations. The
		// caller closes the cursor.
		return sqlDB.rawQuery("SELECT UID, NAME, AREA, NUMBER FROM Cultivation WHERE YEAR=? ORDER BY NAME ASC", new String[] { String.valueOf(year) });
	}
	
}
