/*
 * Support screen that shows account, device, data revision and build details, and hands them to an
 * email app. The mail also carries the typed problem description and the app log. fillLayout reads
 * every value fresh, writes it to the views and rebuilds supportInfo. It runs once in onCreate and
 * again on each email tap, so the mail reflects the current description. sendMail wraps that text
 * in a send intent shown through a chooser.
 */
package de.beldario.agricola.mvp.support;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.action.ITitleBarConfig;
import de.beldario.agricola.databinding.ActivitySupportBinding;
import de.beldario.agricola.model.AppLog;
import de.beldario.agricola.model.Properties;
import de.beldario.agricola.model.Revision;
import de.beldario.agricola.mvp.measure.utility.SubRegionHelper;
import de.beldario.agricola.util.Helper;

public class VersionViewActivity extends AppCompatActivity implements ITitleBarConfig {

    /**
     * Kept as a field because fillLayout reads the description and writes the views again on each
     * email tap, after onCreate.
     */
    private ActivitySupportBinding binding;
    /**
     * Plain-text report that starts empty, so it is never null before the first fill.
     */
    String supportInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySupportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.emailPrepare.setOnClickListener( v -> onPrepareEmail());
        fillLayout();
    }

    void onPrepareEmail() {
        // Refilling first picks up text typed into the description since onCreate; otherwise the
        // mail would carry only the text present at creation.
        fillLayout();
        sendMail( supportInfo );
    }

    private void fillLayout() {
        final Properties properties = AgricolaApplication.instance.getProperties();
        final String deviceId = properties.getDeviceId();
        final String accountId = properties.getAccountId();

        final String user = properties.getUser();
        final String versionName = AgricolaApplication.getContext().getString( R.string.versionName );
        final String problemDescription = binding.problembeschreibungET.getText().toString();

        // Company data revisions are looked up by account id, system data by the fixed key SYSTEM,
        // and both feed the views and the report.
        final Revision accountDataRevision = Revision.getRevisionEntry(accountId);
        final long dataVersionLocal = accountDataRevision.getRevision();
        final long dataGenerationLocal = accountDataRevision.getGeneration();

        final Revision systemDataRevision = Revision.getRevisionEntry( "SYSTEM" );
        final long sysdataVersionLocal = systemDataRevision.getRevision();
        final long sysdataGenerationLocal = systemDataRevision.getGeneration();

        // Stays "-" when the package lookup throws, so the build view then reads "Build -".
        String versionCode = "-";

        try {
            versionCode = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException x) {
            AppLog.log( x.getMessage() );
        }

        binding.usernameTV.setText( user );
        final String subRegion = Properties.instance().getSubRegion();
        binding.userpartitionTV.setText( SubRegionHelper.addSubRegion( subRegion, accountId + "  "));
        binding.deviceIdTV.setText( deviceId );
        // The screen puts a slash before the generation: revision 42, generation 3 shows "Local:
        // 42 (/3)", while the report writes "Local: 42 (3)".
        binding.companydatarevisionLocalTV.setText("Local: " + dataVersionLocal + " (/" + dataGenerationLocal + ")");
        binding.systemdatarevisionLocalTV.setText("Local: " + sysdataVersionLocal + " (/" + sysdataGenerationLocal + ")");
        binding.appinfoVersionTV.setText("" + versionName);
        binding.appinfoBuildTV.setText("Build " + versionCode);
        binding.lastsyncTV.setText( Helper.getLastSync() );
        binding.lastsyncSuccessTV.setText( Helper.getLastSync() );
        binding.appinfoVariantTV.setText("Produktion" );

        // Reset before appending so that a repeated fill replaces the report instead of growing
        // it.
        supportInfo = "";
        supportInfo += "Problembeschreibung: " + problemDescription + "\n\n";
        supportInfo += "Username: " + user + "\n\n";
        supportInfo += "DeviceId: " + deviceId + "\n\n";
        supportInfo += "User Partition: " + accountId + "\n\n";
        supportInfo += "Company Data Revision: " + "Local: " + dataVersionLocal + " (" + dataGenerationLocal + ")\n\n";
        supportInfo += "System Data Revision: " + "Local: " + sysdataVersionLocal + " (" + sysdataGenerationLocal + ")\n\n";
        supportInfo += "Last synchronization: " + Helper.getLastSync() + "\n\n";
        supportInfo += "Last notification: " + Helper.getLastNotification() + "\n\n";
        supportInfo += "Version: " + versionName + "\n";
        supportInfo += "Build: " + versionCode + "\n";
        supportInfo += "Variant: Produktion\n\n\n";
        // The whole app log goes last, after the version block.
        supportInfo += "Log: " + AppLog.get() + "\n";
    }

    private void sendMail(final String text) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Field Manager Support Request (android)");
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser asks for the mail app on every send.
        startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }
}
