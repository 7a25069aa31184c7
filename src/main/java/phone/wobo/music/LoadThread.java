/*
 * Reads the local track count off the calling thread, stores it on mainLayout and posts
 * msgLocalCount to its handler; on any error the count becomes 0 and nothing is posted.
 */
package phone.wobo.music;

import phone.wobo.music.database.MusicDao;

class LoadThread extends Thread {
    final MainLayout mainLayout;

    LoadThread(MainLayout mainLayout) {
        super();
        this.mainLayout = mainLayout;
    }

    @Override
    public void run() {
        try {
            this.mainLayout.localMusicCount = MusicDao.getLocalCount();
            this.mainLayout.handler.sendEmptyMessage(this.mainLayout.msgLocalCount);
        } catch (Exception exception) {
            this.mainLayout.localMusicCount = 0;
        }
    }
}
