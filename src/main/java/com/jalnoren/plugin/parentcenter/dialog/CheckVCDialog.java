/*
 * Gates an action behind a slide-to-verify check: the user must drag a SeekBar all the way to its
 * maximum, which calls checkPass() once and then closes the dialog after a short delay. The pass
 * flag is shared between the progress and stop-tracking callbacks, so a passed bar is neither
 * reported twice nor reset. Releasing the bar anywhere short of the end snaps it back to zero. The
 * close button dismisses without calling the listener.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jalnoren.plugin.parentcenter.R;

public class CheckVCDialog extends Dialog {

    /**
     * Set when the bar first reaches its maximum and never cleared, so one instance reports at
     * most one pass.
     */
    private boolean pass =false;
    private Context context;
    private CheckVCListListener checkVCListListener;
    private SeekBar sb_verification;
    private ImageView iv_close;

    public CheckVCDialog(@NonNull Context context, @NonNull CheckVCListListener checkVCListListener) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.checkVCListListener = checkVCListListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_checkvc);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        sb_verification = findViewById(R.id.sb_verification);
        iv_close = findViewById(R.id.iv_close);

        sb_verification.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the first change that reaches the maximum calls checkPass, so it runs once
                // even if the bar reaches the end again before the dialog closes.
                if (!pass && seekBar.getProgress() == seekBar.getMax()) {
                    pass = true;
                    checkVCListListener.checkPass();
                    dismissDelayed();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After a pass the bar is left at its maximum instead of being reset.
                if (pass){
                    return;
                }
                if (seekBar.getProgress() != seekBar.getMax()) {
                    // Releasing before the end, e.g. at 80 of 100, restarts the slide from 0.
                    seekBar.setProgress(0);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Posting on the seek bar's handler keeps the bar at full position for 200 ms before the
     * dialog closes; checkPass() has already run by then.
     */
    private void dismissDelayed() {
        sb_verification.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 200L);
    }

    public interface CheckVCListListener {
        void checkPass();
    }

}
