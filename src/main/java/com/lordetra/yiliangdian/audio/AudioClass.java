/*
 * An empty subclass of CommClass that gives the audio parser its own result type.
 */
package com.lordetra.yiliangdian.audio;

import com.lordetra.yiliangdian.common.CommClass;

public class AudioClass extends CommClass {
}
