package phone.wobo.music.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * operations for files.
 * 
 */
public class FileUtils {
	
	/**
	 * copy file.
	 * @param srcFileName source file name
	 * @param destFileName target file
	 * @return if succeed
	 */
	public static boolean copyFile(String srcFileName, String destFileName) {

		// 判断源文件是否存在
		boolean result = false;
		File srcFile = new File(srcFileName);
		// If the source is missing, this returns false and leaves the destination untouched.
		if (srcFile.exists()) {
			// 判断目标文件是否存在
			File destFile = new File(destFileName);
			if (destFile.exists()) {
				// 删除已经存在的目标文件
				destFile.delete();
			}
			// Parent folders must exist before FileOutputStream opens the target.
			createDirs(destFileName);

			try (InputStream fis = new FileInputStream(srcFile);
					OutputStream fos = new FileOutputStream(destFile)) {
				byte[] buf = new byte[1024];
				int len = 0;
				// read returns -1 at end of stream. Data is copied in 1 KB chunks.
				while ((len = fis.read(buf)) > 0) {
					fos.write(buf, 0, len);
				}
				fos.close();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * create directory dirs
	 * @param destFileName dirs needed to create
	 */
	public static void createDirs(String destFileName) {
		File file = new File(destFileName);

		if (file.isDirectory()) {
			// 目标是个目录
			file.mkdirs();
		} else {
			// 目标是个单个文件，创建其父目录
			String parentDirName = destFileName.substring(0, destFileName
					.lastIndexOf(File.separator) + 1);
			File parentDir = new File(parentDirName);
			parentDir.mkdirs();
		}
	}

	/**
	 * delete file or directory
	 * @param path of delete file
	 * @return if succeed
	 */
	public static boolean deleteFileOrDir(String path) {
		return deleteRecursively(new File(path));
	}

	/**
	 * Depth first: children are deleted before their folder, since a folder must be empty to be
	 * deleted. It stops at the first failure, leaving later entries in place.
	 */
	private static boolean deleteRecursively(File pathDir) {

		boolean result = true;
		if (pathDir.isDirectory()) {
			String[] children = pathDir.list();

			for (int i = 0; i < children.length; i++) {
				result = deleteRecursively(new File(pathDir, children[i]));
				if (result == false) {

					return result;
				}

			}
		}
		result = pathDir.delete();
		return result;
	}

}
