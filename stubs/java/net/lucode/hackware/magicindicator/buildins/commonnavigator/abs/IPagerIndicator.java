// Stand-in for MagicIndicator's IPagerIndicator: the mark a CommonNavigator draws under/behind the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    /**
     * 标题的位置：titleBounds为整个标题View，contentBounds为其文字部分（坐标相对标题容器）
     */
    void onTitleBounds(List<Rect> titleBounds, List<Rect> contentBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
