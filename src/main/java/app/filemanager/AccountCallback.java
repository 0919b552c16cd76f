/*
 * Hands a finished account manager request back to the choice activity by starting that activity's
 * result task on the returned future.
 */
package app.filemanager;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

final class AccountCallback implements AccountManagerCallback<Bundle> {
	private ChoiceActivity activity;

	AccountCallback(ChoiceActivity choiceActivity) {
		this.activity = choiceActivity;
	}

	@Override
	public final void run(AccountManagerFuture<Bundle> future) {
		activity.new AccountResultTask(future).execute(new Void[0]);
	}
}
