/*
 * Uses CharacterStudyActivity unchanged under this package's activity class.
 */
package com.lordetra.famous.yingyu.activity;

import com.lordetra.yiliangdian.activity.CharacterStudyActivity;

public class FCharacterStudyActivity extends CharacterStudyActivity{
}
