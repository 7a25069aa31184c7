/*
 * Lists singers for the key given in the launching intent and opens the MV list of a tapped
 * singer. onCreate reads name and key, sets the title, wires the list and a letter bar, then
 * starts SingerListLoadThread with "all". handler is a SingerListHandler bound to this activity.
 * updateView pushes the singer field to the adapter, and markSelected moves the highlight among
 * the letter bar's tagged views. Letter clicks go to a SingerTagClickListener created with this
 * activity.
 */
package phone.wobo.music.mv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.model.Singer;
import phone.wobo.music.model.SingerDetail;
import phone.wobo.music.util.LetterLayout;

public class SingerListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private final int pageSize = 110;
	String key;
	private String name;
	private String selectedName;
	private Context context;

	private SingerListAdapter singerAdapter;
	Singer singer;
	LetterLayout letterLayout;
	private View selectedLetter;

	Handler handler = new SingerListHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_singer_list);
		context = this;

		// getExtras returns null when the intent carries no extras, so callers must supply a
		// Bundle; SingerListActivity reads name and key from it.
		Bundle bundle = getIntent().getExtras();
		this.name = bundle.getString("name");
		this.key = bundle.getString("key");
		this.setTitleText(name);

		initViews();
		// "all" goes to SingerListLoadThread as its own key argument. The intent's key stays in
		// the field and is not passed here.
		loadSingers("all");
	}

	private void initViews() {
		ListView singerlist = (ListView) findViewById(R.id.singerlist);
		singerAdapter = new SingerListAdapter(context);
		singerlist.setAdapter(singerAdapter);
		singerlist.setOnItemClickListener(this);

		letterLayout = (LetterLayout) findViewById(R.id.lay_letter);
		letterLayout.setOnLetterClickListener(new SingerTagClickListener(this));

	}

	/**
	 * The parameter shadows the key field, so each call chooses its own key, such as "all" from
	 * onCreate.
	 */
	void loadSingers(String key) {
		new SingerListLoadThread(this, key).start();
	}

	/**
	 * Shows the letter button whose tag is given as the selected one.
	 */
	void markSelected(String tag) {
		// Clears the previous highlight first, so at most one letter view is selected at a time.
		if (selectedLetter != null) {
			selectedLetter.setSelected(false);
		}
		// findViewWithTag returns null when no descendant carries tag, so tag must match a view
		// inside letterLayout.
		selectedLetter = letterLayout.findViewWithTag(tag);
		selectedLetter.setSelected(true);
	}

	final void updateView() {
		// Hands over whatever singer currently holds, null included.
		singerAdapter.setSinger(singer);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks before any data arrives are ignored. position indexes the adapter's singers, the
		// list shown, and the id is sent as a decimal string with type "singerid".
		if (singer != null) {
			SingerDetail singerDetail = (SingerDetail) singerAdapter.getItem(position);
			selectedName = singerDetail.getName();
			int selectedId = singerDetail.getId();
			Intent intent = new Intent();
			intent.setClass(context, MVShowActivity.class);
			intent.putExtra("name", selectedName);
			// An id of 7 travels as "7", and MVShowActivity loads with it as its key.
			intent.putExtra("key", String.valueOf(selectedId));
			intent.putExtra("type", "singerid");
			context.startActivity(intent);
		}

	}

}
