/*
 * Replaces the platform job scheduler's enqueue. It posts to the main looper a task that builds
 * and creates the job's service by its class name, then calls its onHandleWork with the work
 * item's intent. The work therefore runs only when a test idles the main looper, after enqueue has
 * returned. The service must be a JobIntentService, or the cast inside the task fails. The base
 * shadow's enqueue still runs, and its result is returned.
 */
package launch;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.os.Handler;
import android.os.Looper;
import androidx.core.app.JobIntentService;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers;

/** The host's job scheduler: work enqueued for a JobIntentService (the content sync's SyncService) is run in that service, as a TV runs it. */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobHost extends ShadowJobScheduler.ShadowJobSchedulerImpl {
  @Implementation
  @Override
  public int enqueue(JobInfo job, JobWorkItem work) {
    new Handler(Looper.getMainLooper()).post(() -> {
      @SuppressWarnings("unchecked")
      Class<? extends Service> cls = (Class<? extends Service>) ReflectionHelpers.loadClass(JobHost.class.getClassLoader(), job.getService().getClassName());
      // A fresh service instance is created for each work item.
      JobIntentService service = (JobIntentService) Robolectric.buildService(cls).create().get();
      ReflectionHelpers.callInstanceMethod(service, "onHandleWork",
          ReflectionHelpers.ClassParameter.from(android.content.Intent.class, work.getIntent()));
    });
    return super.enqueue(job, work);
  }
}
