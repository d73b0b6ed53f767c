/*
 * Adds no members to CommData; XmlParserTeachingData creates and fills instances.
 */
package com.lordetra.yiliangdian.teaching;

import com.lordetra.yiliangdian.common.CommData;

public class TeachingData extends CommData {

}
