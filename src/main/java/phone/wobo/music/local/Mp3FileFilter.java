/*
 * Accepts directories, files MusicFileUtils treats as music, and names that contain the given
 * extension anywhere, compared in upper case.
 */
package phone.wobo.music.local;

import java.io.File;
import java.io.FileFilter;

class Mp3FileFilter implements FileFilter {
    final FolderScanner scanner;
    private String extension = ".mp3";

    public Mp3FileFilter(FolderScanner scanner, String extension) {
        super();
        this.scanner = scanner;
        // The argument replaces the ".mp3" default; ".mp3" becomes ".MP3", so "song.Mp3" and
        // "a.mp3.txt" both pass.
        this.extension = extension.toUpperCase();
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.isDirectory()
                || MusicFileUtils.isMusicFile(pathname.getAbsolutePath()) ||
                pathname.getName().toUpperCase().lastIndexOf(extension) != -1;
    }

}
