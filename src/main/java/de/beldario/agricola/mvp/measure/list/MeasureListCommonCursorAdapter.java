/*
 * Binds a cursor of measure rows to swipeable list items grouped under sticky headers by their
 * STATUS column. Row taps open or start a measure through the hosting MeasureListCommonActivity,
 * so the context must be that activity; swipe actions change a measure's status or soft-delete it
 * with its steps and their resources, then reload the list and ask the presenter to sync. The
 * presenter also reports which row is being tracked, and that row's clicks are locked.
 */
package de.beldario.agricola.mvp.measure.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.orm.util.SugarCursor;

import de.beldario.agricola.R;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.util.DateUtil;
import de.beldario.agricola.util.Privilege;
import de.beldario.agricola.util.QueryHelper;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

class MeasureListCommonCursorAdapter extends CursorAdapter implements
    StickyListHeadersAdapter {

  private final Context context;
  private final LayoutInflater inflater;
  /**
   * Supplies tracking state while binding and the sync trigger after edits.
   */
  private final MeasureListCommonPresenter presenter;

  public MeasureListCommonCursorAdapter(Context context, Cursor c, boolean autoRequery,
      MeasureListCommonPresenter presenter) {
    super(context, c, autoRequery);
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.presenter = presenter;
  }

  // Headerviews
  @Override
  public View getHeaderView(int position, View convertView, ViewGroup parent) {
    // getItem moves the shared cursor to position and returns it, so the columns read below belong
    // to that row.
    SugarCursor sugarCursor = (SugarCursor) this.getItem(position);

    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.measure_list_sticky_header, parent, false);
    }

    TextView headerName = (TextView) convertView.findViewById(R.id.headerName);
    headerName.setText(String.valueOf(Measure.mapStateLabel(sugarCursor.getInt(
        sugarCursor.getColumnIndex("STATUS")))));

    return convertView;
  }

  /**
   * StickyListHeaders starts a new header wherever this id changes between neighbouring rows, so
   * one header per status needs the cursor ordered by STATUS.
   */
  @Override
  public long getHeaderId(int position) {
    SugarCursor sugarCursor = (SugarCursor) this.getItem(position);
    return sugarCursor.getInt(sugarCursor.getColumnIndex("STATUS"));
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    return inflater.inflate(R.layout.measure_item_row, parent, false);
  }

  @Override
  public void bindView(final View view, Context context, Cursor cursor) {
    // Re-reads the row through getItem at the cursor's own position; the uid read here keys every
    // later lookup.
    final SugarCursor sugarCursor = (SugarCursor) this.getItem(cursor.getPosition());
    final String uniqueId = getUid(sugarCursor);

    TextView name = (TextView) view.findViewById(R.id.field_name);
    TextView size = (TextView) view.findViewById(R.id.field_size);
    TextView action = (TextView) view.findViewById(R.id.field_action);
    TextView status = (TextView) view.findViewById(R.id.field_status);

    TextView delete = (TextView) view.findViewById(R.id.swipeDeleteMeasure);
    TextView changeState = (TextView) view.findViewById(R.id.swipeFinishMeasure);
    SwipeLayout measureSwipeLayout = (SwipeLayout) view.findViewById(R.id.measureSwipeLayout);
    // The swipe layout is reconfigured on every bind, pulling its actions out over a drag distance
    // of 30.
    measureSwipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
    measureSwipeLayout.setDragDistance(30);

    name.setText(sugarCursor.getString(sugarCursor.getColumnIndex("NAME")));

    // Looked up once per bind; the open and start click lambdas below capture this instance.
    final Measure item = fetchMeasure(uniqueId);

    // The measure currently being tracked gets no open, delete or state-change click handlers,
    // and a reused row view drops those of the row it showed before.
    final boolean tracked = presenter.isTrackingMeasure(uniqueId);
    name.setOnClickListener(tracked ? null
        : v -> ((MeasureListCommonActivity) context).callMeasure(item));

    // Falls back to this string resource when START is missing or unparsable, since any throwable
    // from the formatter is swallowed; otherwise shows the R.string.ab text followed by the
    // formatted START time.
    String sizeText = context.getString(R.string.schlaege);
    String abText = context.getString(R.string.ab) + " ";

    try {
      sizeText = abText
          + DateUtil.showUDMTimeAsLocalDateTime(sugarCursor.getString(sugarCursor.getColumnIndex(
              "START")));
    } catch (Throwable t) {
    }

    size.setText(sizeText);

    size.setOnClickListener(tracked ? null
        : v -> ((MeasureListCommonActivity) context).callMeasure(item));

    // Status colour: GENERATED red, IN_PROGRESS orange, every other code R.color.weiss.
    int state = sugarCursor.getInt(sugarCursor.getColumnIndex("STATUS"));

    if (state == Globals.Ceres.MeasureStatusCode.GENERATED) {
      status.setBackgroundColor(ContextCompat.getColor(context, R.color.Red));
    } else if (state == Globals.Ceres.MeasureStatusCode.IN_PROGRESS) {
      status.setBackgroundColor(ContextCompat.getColor(context, R.color.Orange));
    } else {
      status.setBackgroundColor(ContextCompat.getColor(context, R.color.weiss));
    }

    // Read-only privilege hides both swipe action containers.
    if (Privilege.Companion.isReadOnly()) {
      RelativeLayout rlDelete = (RelativeLayout) view.findViewById(R.id.rlDelete);
      rlDelete.setVisibility(View.GONE);

      RelativeLayout rlChange = (RelativeLayout) view.findViewById(R.id.rlChange);
      rlChange.setVisibility(View.GONE);
    }

    // The timer icon appears only for GENERATED or IN_PROGRESS rows, is hidden again for read-only
    // users, and is drawn with the bundled icon font asset.
    if (action != null) {
      if (state == Globals.Ceres.MeasureStatusCode.GENERATED || state == Globals.Ceres.MeasureStatusCode.IN_PROGRESS) {
        if (Privilege.Companion.isReadOnly()) {
          action.setVisibility(View.GONE);
        } else {
          action.setVisibility(View.VISIBLE);
        }

        action.setTypeface(Typeface.createFromAsset(context.getAssets(),
            "beldario-pictos.ttf"));
        action.setText(context.getString(R.string.icon_start_timer));

        // While tracking is active the timer is drawn grey with its listener removed; otherwise it
        // is red and starts the bound measure.
        if (!presenter.isTrackingActive()) {
          action.setTextColor(ContextCompat.getColor(context, R.color.Red));
          action.setOnClickListener(v -> ((MeasureListCommonActivity) context).startMeasure(
              item));
        } else {
          action.setTextColor(ContextCompat.getColor(context, R.color.LightGrey));
          action.setOnClickListener(null);
        }
      } else {
        action.setVisibility(View.GONE);
      }
    }

    // The swipe actions fetch the measure when tapped: a sync may have replaced it (with a new
    // row id) since the row was bound, and saving the bound copy would store it twice.
    if (delete != null) {
      delete.setOnClickListener(tracked ? null : v -> deleteMeasure(fetchMeasure(uniqueId)));
    }

    if (changeState != null) {
      // The label names the opposite move: cntinue for a FINISHED measure, complete for any other
      // status.
      changeState.setText(context.getString((state == Globals.Ceres.MeasureStatusCode.FINISHED) ? R.string.cntinue : R.string.complete));

      changeState.setOnClickListener(tracked ? null
          : v -> changeMeasureState(fetchMeasure(uniqueId)));
    }
  }

  private String getUid(SugarCursor sugarCursor) {
    return sugarCursor.getString(sugarCursor.getColumnIndex("UID"));
  }

  private Measure fetchMeasure(String uniqueId) {
    return QueryHelper.byUID(Measure.class, uniqueId);
  }

  /**
   * Toggles between two states: FINISHED becomes IN_PROGRESS, and any other status becomes
   * FINISHED, with changed set. Example: GENERATED becomes FINISHED, and a second tap turns it
   * IN_PROGRESS, not back to GENERATED.
   */
  private void changeMeasureState(Measure measure) {
    boolean isFinished = measure.getStatus() == Globals.Ceres.MeasureStatusCode.FINISHED;
    measure.setStatus(isFinished ? Globals.Ceres.MeasureStatusCode.IN_PROGRESS : Globals.Ceres.MeasureStatusCode.FINISHED);
    measure.setChanged(true);
    // Saved before the list reloads so the reloaded cursor shows the new status, then synced.
    measure.save();
    ((MeasureListCommonActivity) context).updateList();
    presenter.sync();
  }

  /**
   * A measure that no longer exists is skipped without syncing, but the list still reloads so the
   * rows match the database.
   */
  private void deleteMeasure(Measure measure) {
    if (measure != null) {
      // Children are marked before the parent: each step's resources, then the step, then the
      // measure itself.
      measure.getMeasureSteps().forEach(this::deleteMeasureStep);

      markDeleted(measure);

      presenter.sync();
    }
    ((MeasureListCommonActivity) context).updateList();
  }

  private void deleteMeasureStep(MeasureStep measureStep) {
    measureStep.getResources().forEach(this::markDeleted);
    markDeleted(measureStep);
  }

  /**
   * Soft delete: the entity stays stored, flagged deleted and changed, and is saved right away.
   */
  private void markDeleted(Entity entity) {
    entity.setDeleted(true);
    entity.setChanged(true);
    entity.save();
  }
}
