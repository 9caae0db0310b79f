package com.sensetime.stlivenesslibrary.view;

/**
 * A view that shows a countdown: TimeViewContoller reads its maximum time in seconds and feeds
 * it the seconds passed.
 */
public interface ITimeViewBase {

    int getMaxTime();

    void setProgress(float progress);

    void show();

    void hide();
}
