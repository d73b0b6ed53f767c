package xyh.lordetra.extprovisionmultisynchro.turnview;

/**
 * In LargeView both callbacks re-read bitmaps; only onModelUpdated resets the mode.
 */
public interface OnModelUpdatedListener {

    /**
     * 当Model更新完成的回调
     * @param model
     */
    void onModelUpdated(TurnModel model); //当Model更新完成的回调

    /**
     * 当Model强制更新完成的回调
     * @param model
     */
    void onModelForceUpdated(TurnModel model);

}
