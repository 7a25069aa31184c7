package phone.wobo.music.mv;

class ShowPageRunnable implements Runnable {

    final MVShowActivity activity;
    
    ShowPageRunnable(MVShowActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // key and pageNum are read when this runs, not when it is built; completion is signalled
        // with msgNextPage.
        this.activity.mvData = MvApi.fetchMvList(this.activity.type,this.activity.key, this.activity.pageNum);
        this.activity.handler.sendEmptyMessage(MVShowActivity.msgNextPage);
    }
}
