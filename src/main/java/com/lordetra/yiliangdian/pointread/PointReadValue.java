/*
 * A NameAndValue with nothing added; PointReadRelationInfo uses it for MoreInfo entries.
 */
package com.lordetra.yiliangdian.pointread;

import com.lordetra.yiliangdian.common.NameAndValue;

public class PointReadValue extends NameAndValue {
}
