package phone.wobo.music.mv;

class ShowVideoThread extends Thread {
    private final String id;
    private final int page;
    final MVShowActivity activity;
    
    ShowVideoThread(MVShowActivity activity,String id,int page){
        this.activity = activity;
        this.id = id;
        this.page = page;
    }
    
    @Override
    public void run() {
        // mvData is set on this worker thread and read by ShowHandler after msgFirstPage; the page
        // size is 60.
        this.activity.mvData = MvApi.fetchMvList(activity.type, this.id, this.page);
        this.activity.handler.sendEmptyMessage(MVShowActivity.msgFirstPage);
    }
}
