/*
 * Subclass of WordStudyActivity that adds no members of its own.
 */
package com.lordetra.famous.yingyu.activity;

import com.lordetra.yiliangdian.activity.WordStudyActivity;

public class FWordStudyActivity extends WordStudyActivity {
}
