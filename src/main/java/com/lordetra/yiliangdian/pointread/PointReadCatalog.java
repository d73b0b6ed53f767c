/*
 * A NameAndValue with no members of its own; XmlParserPointReadRelationInfo fills one per Catalog
 * element.
 */
package com.lordetra.yiliangdian.pointread;

import com.lordetra.yiliangdian.common.NameAndValue;

public class PointReadCatalog extends NameAndValue {
}
