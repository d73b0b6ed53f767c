/*
 * Binds the child views of a book row and exposes setters for them: a name text, a cover
 * background, a checkbox, and either a delete button or download controls (button, status text,
 * ratio text, progress bar). onFinishInflate binds only the name view. inflateView must run once,
 * before any other setter, to inflate one of two ViewStubs and bind that stub's children. Fields
 * of the branch not chosen stay null, so each setter works only in its own mode.
 */
package xyh.lordetra.extprovisionmultisynchro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import xyh.lordetra.extprovisionmultisynchro.R;

public class BookLinearLayout extends LinearLayout
{
    private ProgressBar mProgressBar;
    private ImageButton downloadBtn;
    private ImageButton deleteBtn;
    private CheckBox checkBox;
    private TextView downloadStatusTV;
    private TextView downloadRatioTV;
    private TextView bookText;
    private RelativeLayout coverLayout;
    /**
     * An index the caller assigns and reads back through getPosition; it is 0 until setPosition is
     * called.
     */
    private int position = 0;

    public BookLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public BookLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BookLinearLayout(Context context)
    {
        super(context);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The name view is found before any stub is inflated, so it belongs to the base layout and
        // setBookName works before inflateView.
        bookText = (TextView) findViewById(R.id.book_name);
    }

    public void inflateView(boolean isLocalBook)
    {
        // Making a ViewStub visible inflates its layout in place of the stub. The findViewById
        // calls that follow depend on this, so they must come after it.
        ViewStub bookStub = (ViewStub) findViewById(isLocalBook ? R.id.book_local_stub : R.id.book_all_stub);
        bookStub.setVisibility(VISIBLE);
        // The cover and checkbox are looked up in both modes, so the cover, checkbox and row-click
        // setters apply to local and non-local rows alike.
        coverLayout = (RelativeLayout) findViewById(R.id.book_over);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        if(isLocalBook)
        {
            // 全部按钮的布局已经由stub加载,不用再加载
            deleteBtn = (ImageButton) findViewById(R.id.deleteBtn);
        } else {
            downloadBtn = (ImageButton) findViewById(R.id.downloadBtn);
            downloadStatusTV = (TextView) findViewById(R.id.download_status);
            downloadRatioTV = (TextView) findViewById(R.id.downloaded_ratio);
            mProgressBar = (ProgressBar) findViewById(R.id.download_progressbar);
        }
    }
    //-----------------------------删除按钮-----------------------------
    public void setDeleteBtnVisible(int visible)
    {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE. It throws NullPointerException unless
        // inflateView ran with isLocalBook true.
        deleteBtn.setVisibility(visible);
    }

    public void setDeleteBtnClickListener(View.OnClickListener l)
    {
        deleteBtn.setOnClickListener(l);
    }

    public int getDeleteBtnVisible()
    {
        return deleteBtn.getVisibility();
    }
//------------------------------------------------------------------

    public void setBookName(String name)
    {
        bookText.setText(name);
    }

    public void setProgress(int progress)
    {
        // The value is measured against the bar's max, which is 100 unless the layout sets
        // another. The bar exists only for non-local rows.
        mProgressBar.setProgress(progress);
    }

    public void setProgressVisible(int visible)
    {
        mProgressBar.setVisibility(visible);
    }

    public void setChecked(boolean checked)
    {
        checkBox.setChecked(checked);
    }

    public boolean isChecked()
    {
        return checkBox.isChecked();
    }

    public void setDownloadBtnResource(int resId)
    {
        downloadBtn.setImageResource(resId);
    }

    public void setDownloadBtnVisible(int visible)
    {
        downloadBtn.setVisibility(visible);
    }

    public void setDownloadBtnListener(View.OnClickListener l)
    {
        this.downloadBtn.setOnClickListener(l);
    }

    public void setCheckBoxVisible(int visible)
    {
        this.checkBox.setVisibility(visible);
    }

    public void setDownloadStatus(String statusStr)
    {
        this.downloadStatusTV.setText(statusStr);
    }

    /**
     * The int overload treats its argument as a string resource id, not as a number to display.
     */
    public void setDownloadStatus(int res)
    {
        this.downloadStatusTV.setText(res);
    }

    public void setDownloadStatusVisible(int visible)
    {
        this.downloadStatusTV.setVisibility(visible);
    }

    public void setDownloadRatio(String str)
    {
        this.downloadRatioTV.setText(str);
    }

    public void setDownloadRatioVisible(int visible)
    {
        this.downloadRatioTV.setVisibility(visible);
    }

    public void setBookPic(Bitmap bitmap)
    {
        // The bitmap is wrapped in a BitmapDrawable built with this view's Resources, so it is
        // scaled for the screen density. It fills the cover layout as its background.
        coverLayout.setBackground(new BitmapDrawable(getResources(),bitmap));
    }

    public void setBookPicResource(int resId)
    {
        coverLayout.setBackgroundResource(resId);
    }

    public void setOnBookClickListener(View.OnClickListener l)
    {
        // These listeners go on the whole row, while the checkbox and buttons keep their own
        // listeners.
        setOnClickListener(l);
    }

    public void setOnBookLongClickListener(View.OnLongClickListener l)
    {
        setOnLongClickListener(l);
    }

    public void setCheckClickListener(View.OnClickListener l)
    {
        checkBox.setOnClickListener(l);
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public int getPosition()
    {
        return position;
    }
}
