// Stand-in for Play services' AutoResolveHelper: when the task ends, the activity's onActivityResult
// hears the outcome under requestCode (OK with the payment data, or RESULT_ERROR).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                data.putExtra(PaymentData.EXTRA, done.getResult().toJson());
            } else {
                // Every failure ends here at once, with no resolution screen as Play services
                // shows for a resolvable ApiException.
                resultCode = RESULT_ERROR;
                Exception error = done.getException();
                data.putExtra("com.google.android.gms.common.api.AutoResolveHelper.status",
                        error instanceof ApiException ? ((ApiException) error).getStatusCode() : 8);
            }
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                        int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
