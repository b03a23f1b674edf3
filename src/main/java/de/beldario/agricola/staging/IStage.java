/*
 * Groups stage-wide constants for implementing or referencing classes: stage code, server-field
 * visibility, contact details and timing thresholds.
 */
package de.beldario.agricola.staging;

public interface IStage {

	public static final String STAGE = "P";
	public static final boolean showServerField = false;
	public static final String SUPPORT_NUMBER = "+4900000000000";
	public static final String ACCOUNT_MANAGEMENT_LINK = "https://account-service.example/auth/realms/account-service/account";
	public static final double stageFieldActivityConfidenceLevel = 120d;
	/**
	 * For example, 1800 seconds is 30 minutes.
	 */
	public static final double inactivityReminderAfterSeconds = 1800d;
	public static final int cultivationStatusDetectionDelay = 15;
}
