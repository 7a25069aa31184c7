package phone.wobo.music.local;

import java.io.File;
import java.io.FileFilter;

class Mp3FileFilter implements FileFilter {
    final LocalMusicScanner2 scanner;
    private String extension = ".mp3";

    public Mp3FileFilter(LocalMusicScanner2 scanner2, String s) {
        super();
        scanner = scanner2;
        extension = s.toUpperCase();
    }

    @Override
    public boolean accept(File pathname) {
        // Directories always pass. The extension check ignores case and matches anywhere in the
        // name, not only at its end.
        return pathname.isDirectory()
                || MusicFileUtils.isMusicFile(pathname.getAbsolutePath()) ||
                pathname.getName().toUpperCase().lastIndexOf(extension) != -1;
    }

}
