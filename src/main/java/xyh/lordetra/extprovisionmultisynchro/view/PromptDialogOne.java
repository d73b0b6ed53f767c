/*
 * Shows a one-button message dialog with a custom layout. setMessage stores the text, and onCreate
 * puts it into the layout and wires the button. The button either dismisses the dialog or, when
 * the message equals the database_is_updateed string, ends the whole process.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import xyh.lordetra.extprovisionmultisynchro.R;

public class PromptDialogOne extends AlertDialog {
    private Button mPositiveButton;
    private String mMessage = "";
    private TextView messageTextView;

    public PromptDialogOne(Context context) {
        super(context, R.style.MyAlertDialog);
        setCanceledOnTouchOutside(true);
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_dialogone);
        messageTextView = (TextView) findViewById(R.id.promptone_message);
        // The text is set only here, so setMessage must run before the dialog is first shown; an
        // empty message leaves whatever text the layout already holds.
        if (!"".equals(mMessage)) {
            messageTextView.setText(mMessage);
        }
        mPositiveButton = (Button) findViewById(R.id.promptone_button1);
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // mMessage is read at click time, so a later setMessage still changes what the
                // button does even though the shown text stays the same.
                if(mMessage != null
                		&& mMessage.equals(getContext().getResources().getString(R.string.database_is_updateed))){
                	System.exit(0);
                }else{
                	dismiss();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

}
