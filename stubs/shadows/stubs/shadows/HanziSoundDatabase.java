// Stand-in for the other app whose character sound database hzmp3.db DBProvider opens (at the path DBProvider names): writes it for the sample book's characters.
package stubs.shadows;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

import stubs.server.TextbookBuilder;

/**
 * 汉字声音库的替身：另一个应用在设备上的 hzmp3.db（表 hanzi_mp3，每个读音名一段声音），DBProvider 按绝对路径打开它。
 * install() 为示例课本生字卡片（TextbookBuilder.CHARACTERS）的每个字写一条：读音名和按读音名生成的一段声音。
 * 先写到同一目录的临时文件再改名，同时运行的应用不会打开写了一半的库。
 */
public final class HanziSoundDatabase {
	public static final String PATH = "/data/data/com.malataedu.studentpad.chinesecharacterscollege/databases/hzmp3.db";

	/** 本进程已写过（每个测试的 setUp 都会调用 install） */
	private static boolean sInstalled;

	private HanziSoundDatabase() {
	}

	/** 读音名对应的声音（8 kHz WAV 短音，音高随读音名变化） */
	public static byte[] sound(String name) {
		return TextbookBuilder.speechTone(name);
	}

	/** 把声音库放到 DBProvider 找它的位置 */
	public static synchronized void install() {
		if (sInstalled) {
			return;
		}
		File db = new File(PATH);
		try {
			db.getParentFile().mkdirs();
			File tmp = File.createTempFile("hzmp3", ".db", db.getParentFile());
			SQLiteDatabase sounds = SQLiteDatabase.openOrCreateDatabase(tmp, null);
			sounds.execSQL("CREATE TABLE hanzi_mp3 (name TEXT, mp3 BLOB)");
			for (String[] character : TextbookBuilder.CHARACTERS) {
				sounds.execSQL("INSERT INTO hanzi_mp3 VALUES (?, ?)", new Object[] {character[1], sound(character[1])});
			}
			sounds.close();
			if (!tmp.renameTo(db)) {
				tmp.delete();
				throw new IOException("cannot write " + db);
			}
			sInstalled = true;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
