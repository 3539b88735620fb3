/*
 * A settings screen where the user opens an upgrade dialog, asks billing to restore a past
 * purchase, and picks a state from a spinner. The chosen state is stored through
 * SharePreferencesUtil, and that stored value sets the spinner's position the next time the screen
 * opens. onCreate inflates the layout, wires the views and then fetches the InAppBilling instance
 * for this activity. onActivityResult passes every result to that same instance. Each handler
 * catches any exception and logs it through DebugLog, so a failure leaves the screen open instead
 * of ending the app.
 */
package melbevel.dmvdrivingtests;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import utils.Config;
import utils.DebugLog;
import utils.InAppBilling;
import utils.SharePreferencesUtil;

/**
 * Upgrade, purchase restore and the chosen state.
 */
public class Settings extends AppCompatActivity implements View.OnClickListener {
    TextView tvUpgrade, tvRestore;
    Spinner spinnerState;
    /**
     * Loaded from R.array.states; a spinner position is used directly as an index into this array.
     */
    String[] states;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        bind_to_XML();
        // The returned instance is not kept here; onClick and onActivityResult fetch it again
        // through the same static accessor.
        InAppBilling.getBillingProcessInstance(Settings.this);
    }

    void bind_to_XML() {
        try {
            tvUpgrade = findViewById(R.id.tv_upgrade);
            tvRestore = findViewById(R.id.tv_restore);
            spinnerState = findViewById(R.id.spinner_state);
            tvUpgrade.setOnClickListener(this);
            tvRestore.setOnClickListener(this);

            states = getResources().getStringArray(R.array.states);
            // indexOf gives -1 when the stored name is not in the array. The listener below is set
            // only after this selection call.
            spinnerState.setSelection(Arrays.asList(states).indexOf(SharePreferencesUtil.getInstance(this).getSelectedState()));
            spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every selection the spinner reports saves the name at that position,
                    // including one reported for its starting position.
                    SharePreferencesUtil.getInstance(Settings.this).saveState(states[position]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            DebugLog.console(e, "[Settings]:Exception inside bind_to_XML");
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the two text views are registered with this listener, so any other id matches
            // no case and does nothing.
            switch (v.getId()) {
                case R.id.tv_upgrade:
                    // The arguments are the title, the message from R.string.upgrade_benefits, and
                    // the labels for the positive and negative buttons.
                    Config.twoButtonDialog(this, "Upgrade", getString(R.string.upgrade_benefits), "Upgrade", "Not now");
                    break;
                case R.id.tv_restore:
                    // SettingsTest shows that, when nothing was bought, this ends in a "not
                    // purchased" toast and the app stays unpaid.
                    InAppBilling.getBillingProcessInstance(this).checkTransactionDetails();
                    break;
            }
        } catch (Exception e) {
            DebugLog.console(e, "[Settings]:Exception inside onClick");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Results are passed on for every requestCode, with no filtering here, after the
            // superclass has seen them.
            InAppBilling.getBillingProcessInstance(Settings.this).billingObjectCall(requestCode, resultCode, data);
        } catch (Exception e) {
            DebugLog.console(e, "[Settings]:Exception inside onActivityResult");
        }
    }
}
