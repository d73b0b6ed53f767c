/*
 * Parses an examination XML stream with a SAX parser and ExaminationSaxHandler, decoding the bytes
 * as GBK, and returns the object the handler built. A null stream returns null at once. Any
 * exception during parser setup or parsing is logged and also gives null, and the finally block
 * tries to close both the reader and the stream.
 */
package xyh.lordetra.extprovisionexamination.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * 试卷数据解析：用 ExaminationSaxHandler 把试卷 XML 解析成 Examination。
 */
public class ExaminationDataParse {

	private static final String TAG = "ExaminationDataParse";

	public Examination parse(Context context, InputStream inputStream) {
		if (inputStream == null) {
			return null;
		}
		InputStreamReader isr = null;
		try {
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			ExaminationSaxHandler handler = new ExaminationSaxHandler();
			// 解决节点的中文乱码
			isr = new InputStreamReader(inputStream, "GBK");
			parser.parse(new InputSource(isr), handler);
			isr.close();
			inputStream.close();
			return handler.mExamination;
		} catch (Exception e) {
			Log.e(TAG, "parse examination failure.", e);
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
			} catch (IOException ignored) {
			}
			try {
				inputStream.close();
			} catch (IOException ignored) {
			}
		}
		return null;
	}
}
