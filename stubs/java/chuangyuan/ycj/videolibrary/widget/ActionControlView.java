// Stand-in for the VideoPlayModule wrapper's ActionControlView: the overlay layouts of the player stand-in (replay hint, play-button hint, error).
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;

public class ActionControlView extends FrameLayout {

    private LinearLayout mPlayHintLayout;
    private LinearLayout mPlayBtnHintLayout;
    private LinearLayout mExoPlayErrorLayout;
    private Button mReplayButton;

    public ActionControlView(Context context) {
        this(context, null);
    }

    public ActionControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 播放结束：重播
        mPlayHintLayout = makeLayout(context);
        mReplayButton = makeButton(context, View.NO_ID, "重播", 0xFF2E7D32);
        mPlayHintLayout.addView(mReplayButton);
        // 提示：一个按钮
        mPlayBtnHintLayout = makeLayout(context);
        mPlayBtnHintLayout.addView(makeButton(context, R.id.exo_player_btn_hint_btn_id, "确定", 0xFF1565C0));
        // 出错
        mExoPlayErrorLayout = makeLayout(context);
        TextView errorText = new TextView(context);
        errorText.setId(R.id.exo_player_error_text);
        errorText.setText("播放出错");
        errorText.setTextColor(Color.WHITE);
        errorText.setBackgroundColor(0xFFC62828);
        errorText.setPadding(24, 12, 24, 12);
        mExoPlayErrorLayout.addView(errorText);
        hideAllView();
    }

    private LinearLayout makeLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xB0000000);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    private Button makeButton(Context context, int id, String text, int color) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        return button;
    }

    public void hideAllView() {
        mPlayHintLayout.setVisibility(GONE);
        mPlayBtnHintLayout.setVisibility(GONE);
        mExoPlayErrorLayout.setVisibility(GONE);
    }

    public View getPlayHintLayout() {
        return mPlayHintLayout;
    }

    public View getReplayButton() {
        return mReplayButton;
    }

    public View getPlayBtnHintLayout() {
        return mPlayBtnHintLayout;
    }

    public View getExoPlayErrorLayout() {
        return mExoPlayErrorLayout;
    }
}
