// Stand-in for the vendor HIDL interface vendor.sony.hardware.productConfig.V1_0.IProductConfig
// (a device service no registry serves), written from its one caller (SubtitleManager.getRegion).
// The product-configuration service does not exist on this machine, so getService() finds none,
// as on a device without it; the caller then uses no caption region.
package vendor.sony.hardware.productConfig.V1_0;

import android.os.RemoteException;

public interface IProductConfig {
  /** The configuration value for a key. */
  String getString(String key) throws RemoteException;

  /** The registered service, or null when there is none. */
  static IProductConfig getService() throws RemoteException {
    return null;
  }
}
