/*
 * Loads input-method dictionaries from app assets into the native DWIMECore, picking asset folders
 * and numeric slot ids by an engine version read once when the class loads. Each mode-specific
 * load method calls loadFile once per slot/path pair, and loadFile skips a pair that is already
 * resident. User dictionaries are read from the app data directory into a version-specific slot by
 * loadUserDB. setUserDataChanged raises a dirty flag, and the save methods check that flag before
 * copying the core's user data back to disk. All state is static, and claer resets both the
 * Java-side map and the core.
 */
package com.bradara.hw;

import android.content.Context;
import android.util.Log;

import com.bradara.utils.FileUtils;
import com.bradara.utils.ResourceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class DataLoader {
	private static final String TAG = "DataLoader";
	/**
	 * Evaluated once at class initialisation and compared against 1, 3 and 5 only. With any other
	 * value every load method does nothing, getUserDBName returns null and loadUserDB adds
	 * nothing.
	 */
	private static final int EngineVersion = DWIMECore.getEngineVersion();
	/**
	 * Created lazily by loadFile; maps a slot id to the asset path last added there successfully.
	 * It stays null until the first loadFile, and after claer it is empty rather than null.
	 */
	private static Map<Integer, String> mFileMap = null;
	/**
	 * Dirty flag for the user dictionary. setUserDataChanged sets it; loadUserDB and each
	 * successful save clear it.
	 */
	private static boolean mUserDataChanged = false;

	private DataLoader() {

	}

	/**
	 * Empties the slot map and the core data together, so later load calls read every file from
	 * assets again.
	 */
	public static void claer() {
		if (mFileMap != null) {
			mFileMap.clear();
		}
		DWIMECore.dataClear();
	}

	private static void loadFile(Context context, int dataId, String fileName) {
		if (mFileMap == null) {
			mFileMap = new HashMap<Integer, String>();
		}

		// A load is skipped only when all three checks hold: same slot, same path, and the core
		// reports the slot present. For example, on version 5 loadPinyin followed by loadStroke
		// skips slots 1, 2, 31, 32 and 33 and reads only slot 5. loadWubi after loadPinyin reloads
		// slot 31, because cell_bq.data differs from cell_1.data.
		if ((mFileMap.containsKey(dataId)) && (mFileMap.get(dataId).equals(fileName)) && (DWIMECore.dataExist(dataId) != 0)) {
			Log.d(TAG, "loadFile: " + fileName + " exist");
			return;
		}

		// A null result is only logged; the map is left untouched, so the same request is retried
		// on the next call.
		byte[] data = ResourceUtils.readAssetData(context.getAssets(), fileName);
		if (data != null) {
			int result = DWIMECore.dataAdd(dataId, data);
			// Only a zero result counts as success. Recording the path only then means a failed
			// slot is never treated as loaded.
			if (result == 0) {
				mFileMap.put(dataId, fileName);
				Log.d(TAG, "loadFile: " + fileName + " OK, Check: " + DWIMECore.dataExist(dataId));
			} else {
				Log.e(TAG, "loadFile, error: " + result);
			}
		} else {
			Log.e(TAG, "loadFile, failed: " + fileName);
		}
	}

	/**
	 * Full pinyin set. The same slot id holds different files across versions: slot 1 is py.data
	 * on version 1 but md.data on versions 3 and 5.
	 */
	public static void loadPinyin(Context context) {
		if (EngineVersion == 1) {
			loadFile(context, 1, "practical/py.data");
		}
		if (EngineVersion == 3) {
			loadFile(context, 1, "professional/md.data");
			loadFile(context, 2, "professional/py.data");
			loadFile(context, 5, "professional/wl.data");
			loadFile(context, 6, "professional/as.data");
			loadFile(context, 7, "professional/en.data");
		}
		if (EngineVersion == 5) {
			loadFile(context, 1, "enterprise/md.data");
			loadFile(context, 2, "enterprise/py.data");
			loadFile(context, 3, "enterprise/sl.data");
			loadFile(context, 6, "enterprise/en.data");
			loadFile(context, 31, "enterprise/cell_1.data");
			loadFile(context, 32, "enterprise/cell_bq.data");
			loadFile(context, 33, "enterprise/cell_ext.data");
			loadFile(context, 34, "enterprise/chat.data");
			loadFile(context, 35, "enterprise/hot.data");
		}
	}
	
	/**
	 * Loads only the first one or two pinyin entries of loadPinyin, so slots that loadPinyin would
	 * fill beyond these keep whatever was loaded before.
	 */
	public static void loadPinyinLight(Context context) {
		if (EngineVersion == 1) {
			loadFile(context, 1, "practical/py.data");
		}
		if (EngineVersion == 3) {
			loadFile(context, 1, "professional/md.data");
			loadFile(context, 2, "professional/py.data");
		}
		if (EngineVersion == 5) {
			loadFile(context, 1, "enterprise/md.data");
			loadFile(context, 2, "enterprise/py.data");
		}
	}

	/**
	 * On version 5 this reuses slots 1, 2 and 31–33 with the same paths as loadPinyin, so those
	 * are skipped when already resident.
	 */
	public static void loadStroke(Context context) {
		if (EngineVersion == 1) {
			loadFile(context, 2, "practical/sk.data");
		}
		if (EngineVersion == 3) {
			loadFile(context, 3, "professional/sk.data");
			loadFile(context, 6, "professional/as.data");
		}
		if (EngineVersion == 5) {
			loadFile(context, 1, "enterprise/md.data");
			loadFile(context, 2, "enterprise/py.data");
			loadFile(context, 5, "enterprise/sk.data");
			loadFile(context, 31, "enterprise/cell_1.data");
			loadFile(context, 32, "enterprise/cell_bq.data");
			loadFile(context, 33, "enterprise/cell_ext.data");
		}
	}

	/**
	 * Wubi takes slot 3 on version 1 and slot 4 on version 3. On version 5, slots 3, 31 and 32 get
	 * different files than loadPinyin puts there, so switching modes reloads them.
	 */
	public static void loadWubi(Context context) {
		if (EngineVersion == 1) {
			loadFile(context, 3, "practical/wb.data");
		}
		if (EngineVersion == 3) {
			loadFile(context, 4, "professional/wb.data");
			loadFile(context, 6, "professional/as.data");
		}
		if (EngineVersion == 5) {
			loadFile(context, 1, "enterprise/md.data");
			loadFile(context, 2, "enterprise/py.data");
			loadFile(context, 3, "enterprise/sl.data");
			loadFile(context, 4, "enterprise/wb.data");
			loadFile(context, 31, "enterprise/cell_bq.data");
			loadFile(context, 32, "enterprise/cell_ext.data");
		}
	}

	/**
	 * Shares slot 4 with wubi on versions 3 and 5, so switching between these modes replaces that
	 * slot's table.
	 */
	public static void loadSucheng(Context context) {
		if (EngineVersion == 1) {
			loadFile(context, 3, "practical/sc.data");
		}
		if (EngineVersion == 3) {
			loadFile(context, 4, "professional/sc.data");
			loadFile(context, 6, "professional/as.data");
		}
		if (EngineVersion == 5) {
			loadFile(context, 4, "enterprise/sc.data");
			loadFile(context, 31, "enterprise/cell_bq.data");
			loadFile(context, 32, "enterprise/cell_ext.data");
		}
	}

	/**
	 * Same slot layout as sucheng; only the table file differs.
	 */
	public static void loadCangjie(Context context) {
		if (EngineVersion == 1) {
			loadFile(context, 3, "practical/cj.data");
		}
		if (EngineVersion == 3) {
			loadFile(context, 4, "professional/cj.data");
			loadFile(context, 6, "professional/as.data");
		}
		if (EngineVersion == 5) {
			loadFile(context, 4, "enterprise/cj.data");
			loadFile(context, 31, "enterprise/cell_bq.data");
			loadFile(context, 32, "enterprise/cell_ext.data");
		}
	}

	/**
	 * On version 3 no shared slot-6 file is loaded, unlike stroke, wubi, sucheng and cangjie.
	 */
	public static void loadKorean(Context context) {
		if (EngineVersion == 1) {
			loadFile(context, 3, "practical/ko.data");
		}
		if (EngineVersion == 3) {
			loadFile(context, 4, "professional/ko.data");
		}
		if (EngineVersion == 5) {
			loadFile(context, 4, "enterprise/ko.data");
			loadFile(context, 31, "enterprise/cell_bq.data");
		}
	}
	
	/**
	 * Uses slot 3 on version 1 and slot 4 otherwise, matching the other single-table modes.
	 */
	public static void loadJapanese(Context context) {
		if (EngineVersion == 1) {
			loadFile(context, 3, "practical/jp_romaji.data");
		}
		if (EngineVersion == 3) {
			loadFile(context, 4, "professional/jp_romaji.data");
		}
		if (EngineVersion == 5) {
			loadFile(context, 4, "enterprise/jp_romaji.data");
			loadFile(context, 31, "enterprise/cell_bq.data");
		}
	}

	/**
	 * Handwriting data always goes to slot 0, whatever the engine version.
	 */
	public static void loadHandwrite(Context context) {
		if (EngineVersion == 1) {
			loadFile(context, 0, "practical/hw.data");
		}
		if (EngineVersion == 3) {
			loadFile(context, 0, "professional/hw.data");
		}
		
		if (EngineVersion == 5) {
			if (DWIMECore.getNetVersion() == 5) {
				loadFile(context, 0, "enterprise/hw.data");
			} else {
				loadFile(context, 0, "enterprise/hw.data");
			}
		}
	}

	/**
	 * The mode is first turned into a base name; an empty name ends the call without loading. On
	 * version 5, mode 13 yields "enterprise/en.data" in slot 6, the same pair loadPinyin uses, so
	 * it is skipped if already resident.
	 */
	public static void loadLatin(Context context, int mode) {
		String name = getLatinData(context, mode);
		if (name == null || name.isEmpty()) {
			return;
		}

		if (EngineVersion == 1) {
			loadFile(context, 4, "practical/" + name + ".data");
		} else if (EngineVersion == 3) {
			loadFile(context, 7, "professional/" + name + ".data");
		} else if (EngineVersion == 5) {
			loadFile(context, 6, "enterprise/" + name + ".data");
			loadFile(context, 31, "enterprise/cell_bq.data");
		}
	}

	/**
	 * Picks the user file name. On version 1 it depends on type alone. On version 3 it is one
	 * fixed name. On version 5, modes 8 and 13 share one file before type is considered, so mode
	 * 13 with type 11 gives "userDB_V5.data", while mode 18 with type 11 gives
	 * "userLt_18_V5.data". Any other combination returns null.
	 */
	private static String getUserDBName(int mode, int type) {
		String userDBName = null;
		if (EngineVersion == 1) {
			if (type == 1) {
				userDBName = "userPY_V1.data";
			}
			else if (type == 2) {
				userDBName = "userSK_V1.data";
			}
			else if (type == 3) {
				userDBName = "userWB_V1.data";
			}
			else if (type == 4) {
				userDBName = "userCJ_V1.data";
			}
			else if (type == 5) {
				userDBName = "userSC_V1.data";
			}
			else if (type == 6) {
				userDBName = "userZY_V1.data";
			}
			else if (type == 11) {
				userDBName = "userLt_" + mode + "_V1.data";
			}
		}
		if (EngineVersion == 3) {
			userDBName = "userDB_V3.data";
		}
		if (EngineVersion == 5) {
			if ((mode == 8) || (mode == 13)) {
				userDBName = "userDB_V5.data";
			}
			else if (type == 11) {
				userDBName = "userLt_" + mode + "_V5.data";
			}
		}
		return userDBName;
	}

	/**
	 * Clears the dirty flag up front, so a freshly loaded dictionary is not written back until
	 * setUserDataChanged is called.
	 */
	public static void loadUserDB(Context context, int mode, int type) {
		String userDBName = getUserDBName(mode, type);
		mUserDataChanged = false;
		if (userDBName != null) {
			// User files live directly in the application's data directory, the same directory
			// clearUserDB scans.
			String path = context.getApplicationInfo().dataDir + "/";
			byte[] userData = FileUtils.readData(path + userDBName);
			if (userData != null) {
				// read success
				if (EngineVersion == 1) {
					DWIMECore.dataAdd(6, userData);
				}
				if (EngineVersion == 3) {
					DWIMECore.dataAdd(8, userData);
				}
				if (EngineVersion == 5) {
					DWIMECore.dataAdd(7, userData);
				}
				// Returning here prevents the null fallback below from replacing the data just
				// added.
				return;
			}
		}

		// Reached when no file name applies or the file could not be read; the same
		// version-specific slot then receives null instead.
		if (EngineVersion == 1) {
			DWIMECore.dataAdd(6, null);
		}
		if (EngineVersion == 3) {
			DWIMECore.dataAdd(8, null);
		}
		if (EngineVersion == 5) {
			DWIMECore.dataAdd(7, null);
		}
	}

	/**
	 * Returns true without writing when nothing changed. Returns false when no name applies or the
	 * core returns no copy. The dirty flag is cleared only after a write.
	 */
	public static boolean saveUserDB(Context context, int mode, int type) {
		if (!mUserDataChanged) {
			return true;
		}

		String userDBName = getUserDBName(mode, type);
		if (userDBName != null) {
			String path = context.getApplicationInfo().dataDir + "/";
			byte[] userData = DWIMECore.userDBCopy();
			if (userData != null) {
				FileUtils.writeData(path + userDBName, userData);
				mUserDataChanged = false;
				return true;
			}
		}
		return false;
	}

	/**
	 * The file name ignores mode and type; version 5 gives "kazakhAB_V5.data". Because it does not
	 * start with "user", clearUserDB never deletes it.
	 */
	public static boolean saveKazakhABUserDB(Context context) {
		if (!mUserDataChanged) {
			return true;
		}

		String path = context.getApplicationInfo().dataDir + "/";
		byte[] userData = DWIMECore.userDBCopy();
		if (userData != null) {
			String fName = "kazakhAB_V" + EngineVersion + ".data";
			FileUtils.writeData(path + fName, userData);
			mUserDataChanged = false;
			return true;
		}
		return false;
	}

	/**
	 * Called after the user dictionary is modified, so the next save call actually writes.
	 */
	public static void setUserDataChanged() {
		mUserDataChanged = true;
	}

	/**
	 * Deletes only top-level files in the data directory whose names start with "user" and end
	 * with ".data". Dictionaries already added to the core are not affected.
	 */
	public static void clearUserDB(Context context) {
		String path = context.getApplicationInfo().dataDir + "/";
		File directory = new File(path);
		File[] files = directory.listFiles();
		// listFiles returns null when the directory cannot be listed, and then nothing is deleted.
		if (files != null) {
			// 遍历每个文件
			for (File file : files) {
				String fName = file.getName();
				if (fName.startsWith("user") && fName.endsWith(".data")) {
					// 删除当前文件
					if (file.delete()) {
						System.out.println("文件删除成功: " + file.getAbsolutePath());
					}
					else {
						System.out.println("文件删除失败: " + file.getAbsolutePath());
					}
				}
			}
		}
	}

	/**
	 * Maps a Latin input mode to the base name of its data file; empty if unknown.
	 */
	public static String getLatinData(Context context, int mode) {
		// Starts as the empty string, so the method never returns null. Unlisted modes such as 8,
		// 28, 29, 46 and 60 fall through to the default branch, and loadLatin then loads nothing.
		String latinMode = "";
		switch (mode) {
			case 1:
				latinMode = "foreign_afrikaans";
				break;
			case 2:
				latinMode = "foreign_albanian";
				break;
			case 3:
				latinMode = "arabic";
				break;
			case 4:
				latinMode = "foreign_basque";
				break;
			case 5:
				latinMode = "foreign_belarusian";
				break;
			case 6:
				latinMode = "foreign_bulgarian";
				break;
			case 7:
				latinMode = "foreign_catalan";
				break;
			case 9:
				latinMode = "foreign_croatian";
				break;
			case 10:
				latinMode = "foreign_czech";
				break;
			case 11:
				latinMode = "foreign_danish";
				break;
			case 12:
				latinMode = "foreign_dutch";
				break;
			case 13:
				// Unlike most entries, this name has no "foreign_" prefix. Version 5 stores it in
				// slot 6, where loadPinyin also places en.data.
				latinMode = "en";
				break;
			case 14:
				latinMode = "foreign_estonian";
				break;
			case 15:
				latinMode = "foreign_faeroese";
				break;
			case 16:
				latinMode = "foreign_farsi";
				break;
			case 17:
				latinMode = "foreign_finnish";
				break;
			case 18:
				latinMode = "foreign_french";
				break;
			case 19:
				latinMode = "foreign_gaelic";
				break;
			case 20:
				latinMode = "foreign_german";
				break;
			case 21:
				latinMode = "foreign_greek";
				break;
			case 22:
				latinMode = "foreign_hebrew";
				break;
			case 23:
				latinMode = "foreign_hindi";
				break;
			case 24:
				latinMode = "foreign_hungarian";
				break;
			case 25:
				latinMode = "foreign_icelandic";
				break;
			case 26:
				latinMode = "foreign_indonesian";
				break;
			case 27:
				latinMode = "foreign_italian";
				break;
			case 30:
				latinMode = "foreign_latvian";
				break;
			case 31:
				latinMode = "foreign_lithuanian";
				break;
			case 32:
				latinMode = "foreign_macedonian";
				break;
			case 33:
				latinMode = "foreign_malaysian";
				break;
			case 34:
				latinMode = "foreign_maltese";
				break;
			case 35:
				latinMode = "foreign_norwegian";
				break;
			case 36:
				latinMode = "foreign_polish";
				break;
			case 37:
				// Also lacks the "foreign_" prefix, so the asset is looked up as "pt.data" under
				// the version folder.
				latinMode = "pt";
				break;
			case 38:
				latinMode = "foreign_romanian";
				break;
			case 39:
				latinMode = "foreign_russian";
				break;
			case 40:
				latinMode = "foreign_serbian";
				break;
			case 41:
				latinMode = "foreign_slovak";
				break;
			case 42:
				latinMode = "foreign_slovenian";
				break;
			case 43:
				latinMode = "foreign_sorbian";
				break;
			case 44:
				latinMode = "foreign_spanish";
				break;
			case 45:
				latinMode = "foreign_kazakh";
				break;
			case 47:
				latinMode = "foreign_thai";
				break;
			case 48:
				latinMode = "foreign_tsonga";
				break;
			case 49:
				latinMode = "foreign_tswana";
				break;
			case 50:
				latinMode = "foreign_turkish";
				break;
			case 51:
				latinMode = "foreign_ukrainian";
				break;
			case 52:
				latinMode = "foreign_urdu";
				break;
			case 53:
				latinMode = "foreign_vietnamese";
				break;
			case 54:
				latinMode = "foreign_xhosa";
				break;
			case 55:
				latinMode = "foreign_yiddish";
				break;
			case 56:
				latinMode = "foreign_zulu";
				break;
			case 57:
				latinMode = "uyghur";
				break;
			case 58:
				latinMode = "tibetan";
				break;
			case 59:
				latinMode = "foreign_swahili";
				break;
			case 61:
				latinMode = "foreign_hausa";
				break;
			case 62:
				latinMode = "foreign_filipino";
				break;
			case 63:
				latinMode = "foreign_pashto";
				break;
			case 64:
				latinMode = "foreign_lao";
				break;
			case 65:
				latinMode = "foreign_cambodian";
				break;
			case 66:
				latinMode = "foreign_myanmar";
				break;
			case 67:
				latinMode = "foreign_telugu";
				break;
			case 68:
				latinMode = "foreign_bengali";
				break;
			case 69:
				latinMode = "foreign_marathi";
				break;
			case 70:
				latinMode = "foreign_kannada";
				break;
			case 71:
				latinMode = "foreign_malayalam";
				break;
			case 72:
				latinMode = "foreign_tamil";
				break;
			case 73:
				latinMode = "foreign_punjabi";
				break;
			case 74:
				latinMode = "foreign_gujarati";
				break;
			case 75:
				latinMode = "foreign_oriya";
				break;
			case 76:
				latinMode = "foreign_assamese";
				break;
			case 77:
				latinMode = "foreign_amharic";
				break;
			case 78:
				latinMode = "foreign_azerbaijani";
				break;
			case 79:
				latinMode = "foreign_bosnian";
				break;
			case 80:
				latinMode = "foreign_galician";
				break;
			case 81:
				latinMode = "foreign_georgian";
				break;
			case 82:
				latinMode = "foreign_javanese";
				break;
			case 83:
				latinMode = "foreign_maori";
				break;
			case 84:
				latinMode = "foreign_nepali";
				break;
			case 85:
				latinMode = "foreign_sinhala";
				break;
			case 86:
				latinMode = "foreign_mongolian";
				break;
			case 87:
				latinMode = "foreign_uzbek";
				break;
			case 88:
				latinMode = "foreign_uzbek_cy";
				break;
			case 89:
				latinMode = "foreign_kazakh_ab";
				break;
			case 90:
				latinMode = "foreign_kirgiz_cy";
				break;
			case 91:
				latinMode = "foreign_kirgiz_ab";
				break;
			default:
				break;
		}
		return latinMode;
	}
}
