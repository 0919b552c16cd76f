/*
 * Rejects a null or empty credential value. The error message names the field by its key:
 * key_sec_ans becomes Security Answer, key_recovery_account becomes Recovery Account, and any
 * other key becomes Security Question.
 */
package app.filemanager;

public final class InputValidator {
	public static void validateField(String fieldname, String field) {
		String label = "Security Question";
		if (fieldname.equals("key_sec_ans")) {
			label = "Security Answer";
		} else if (fieldname.equals("key_recovery_account")) {
			label = "Recovery Account";
		}

		if (field == null)
			throw new NullPointerException(label + " can not be null.");

		if (field.length() == 0)
			throw new RuntimeException(label + " can not be empty string.");
	}
}
