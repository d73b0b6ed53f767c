/*
 * The implementer turns a string value into an InputStream and so decides how that value is
 * resolved to data.
 */
package xyh.lordetra.extprovisionexamination.interfaceapi;

import java.io.InputStream;

public interface OnGetFileInputStreamListener {
	InputStream getFileInputStream(String value);
}
