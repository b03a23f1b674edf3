/*
 * Holds app-wide constants: flags, partition names, string keys, request and result codes, event
 * names, and numeric status codes grouped in nested interfaces. Interface fields are implicitly
 * public static final, so they are read as Globals.NAME, and nested groups as
 * Globals.Ceres.ResponseCode.NAME.
 */
package de.beldario.agricola.model;

public interface Globals {

    boolean LOGGING = false;
    boolean BACK_BUTTON_IN_TOOLBAR = false;
    /**
     * Boxed Long rather than long, so comparing it with another Long needs equals(), which
     * compares values instead of object identity.
     */
    Long UTILITY_TYPE_MATERIAL = 4L;
    int TRANSLATION_REV = 1;
    String SYSTEM_PARTITION = "SYSTEM";
    String MY_TODOS = "MY_TODOS";
    String FILTER_MODE = "FILTERMODUS";
    String WARNING = "WARNING";
    String OK = "OK";
    String MEASURE_PARTITION = "Measure";
    String MEASURE_TEMPLATE_PARTITION = "MeasureTemplate";
    String FIELD_UID = "FIELD_UID";
    String CULTIVATION_UID = "CULTIVATION_UID";
    String START_MEASURE_UID = "START_MEASURE_UID";
    String MEASURE_UID = "MEASURE_UID";
    String MEASURE_STEP_UID = "MEASURE_STEP_UID";
    String NAVIGATE_UP = "NV_UP";
    String ALL_MEASURES = "ALL MEASURES";
    String WORLD = "WORLD";
    /**
     * The leading space lets the unit be appended straight after a number, e.g. "12.5" + AREA_UNIT
     * gives "12.5 ha".
     */
    String AREA_UNIT = " ha";
    String LOGIN_HINT = "login_hint";
    /**
     * Double MAX_DISTANCE and float GPS_ACCURACY_THRESHOLD have different types, so mixing them in
     * arithmetic widens the float to double.
     */
    double MAX_DISTANCE = 99999.0;
    float GPS_ACCURACY_THRESHOLD = 250;
    int LOCATION_UPDATE_INTERVAL = 1000;
    /**
     * Each request code below has its own value, and RESULT_MEASURE_EDIT (99) lies outside their
     * range, so a returned code maps back to one request.
     */
    int REQUEST_CODE_TYPE_CHOOSER = 1;
    int REQUEST_CODE_CULTIVATION = 2;
    int REQUEST_CODE_SEED = 3;
    int REQUEST_CODE_AGENT = 4;
    int REQUEST_CODE_FERTILIZER = 5;
    int REQUEST_CODE_OR = 6;
    int REQUEST_CODE_MACHINES = 7;
    int REQUEST_CODE_PERSONS = 8;
    int REQUEST_CODE_YIELDS = 9;
    int REQUEST_CODE_DATE = 10;
    int REQUEST_CODE_EDIT_PLANNING = 12;
    int REQUEST_CODE_COMMENT = 13;
    int REQUEST_CODE_CROP_PROTECTION_COMMENT = 14;
    int RESULT_MEASURE_EDIT = 99;

    /**
     * German strings, paired with SubtypeId only by matching constant name, e.g. HARVEST to 5 and
     * SOWING to 1. The two lists are in different orders, so a new type needs an entry in both
     * under the same name.
     */
    interface MeasureTypeNames {
        String HARVEST = "Erntegutbergung";
        String ASSESSMENT = "Bonitierung";
        String LOADING = "Laden";
        String STOCK_DOCUMENTATION = "Lagerdokumentation";
        String MOWING = "Mähen";
        String MULCHING = "Mulchen";
        String CROP_PROTECTION = "Pflanzenschutz";
        String BALING = "Pressen";
        String FERTILIZING = "Düngung";
        String WRAPPING = "Wickeln";
        String TEDDING = "Wenden";
        String SWATHING = "Schwaden";
        String TILLAGE = "Bodenbearbeitung";
        String SOWING = "Aussaat";
        String TRANSPORT = "Transport";
        String MAINTENANCE = "Wartung";
        String UNKNOWN = "Sonstiges";
    }

    /**
     * Ids run 1 to 17, each used once.
     */
    interface SubtypeId {
        int SOWING = 1;
        int TILLAGE = 2;
        int ASSESSMENT = 3;
        int FERTILIZING = 4;
        int HARVEST = 5;
        int LOADING = 6;
        int STOCK_DOCUMENTATION = 7;
        int MOWING = 8;
        int MULCHING = 9;
        int CROP_PROTECTION = 10;
        int BALING = 11;
        int SWATHING = 12;
        int UNKNOWN = 13;
        int TRANSPORT = 14;
        int MAINTENANCE = 15;
        int TEDDING = 16;
        int WRAPPING = 17;
    }

    /**
     * Event names are camelCase strings except GPS_ACCURACY, so any code that matches on them must
     * use the exact text.
     */
    interface Event {
        String HARVEST_YEAR_CHANGED = "harvestYearChanged";
        String TRACKING_STARTED = "trackingStarted";
        String TRACKING_STOPPED = "trackingStopped";
        String POSITION_CHANGED = "positionChanged";
        String INACTIVITY_OCCURRED = "inactivityOccurred";
        String CONTOURS_UPDATED = "contoursUpdated";
        String SYNC_COMPLETED = "syncCompleted";
        String GPS_ACCURACY = "GPS_ACCURACY";
        String USER_CHANGED = "userChanged";
    }

    /**
     * Two state values, with 0 for the undefined case.
     */
    interface TRACKING {
        int UNDEFINED = 0;
        int TRACKING = 1;
    }

    interface Ceres {
        interface MeasureStatusCode {
            int GENERATED = 1;
            int IN_PROGRESS = 2;
            int FINISHED = 3;
        }

        /**
         * Apart from ERROR_CONNECTION, these are HTTP status numbers. Its 100 lies outside the 4xx
         * and 5xx ranges, so it cannot collide with a server error status.
         */
        interface ResponseCode {
            int ERROR_CONNECTION = 100;
            int ERROR_UNAUTHORIZED = 401;
            int ERROR_MISSING_WRITE_PERMISSION = 403;
            int ERROR_PARTITION_GENERATION = 412;
            int ERROR_UDM_VERSION = 426;
            int ERROR_NOT_AVAILABLE = 501;
        }
    }

    interface Login {
        /**
         * Login status values; none of them overlaps a ResponseCode value.
         */
        interface Status {
            int NO_NETWORKING = 4;
            int SERVER_NOT_AVAILABLE = 6;
            int PARTITION_EMPTY = 77;
            int INITIAL_SYNC_NOT_COMPLETED = 99;
        }
    }

    interface Account {
        interface Status {
            int UN_INITIALIZED = 0;
        }
    }

    interface Privileges {
        String WRITE = "write";
    }

}
