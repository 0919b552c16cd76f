package app.filemanager;

/**
 * Stand-in for the analytics SDK's keys of the values that a report carries; the app names only
 * the hashed IMEI.
 */
public enum StoreKeys
{
	Sha1Imei
}
