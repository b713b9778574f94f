/*
 * Defers creating a map delegate for an androidx Fragment until it has both a host Activity and a
 * delegate-created listener, which may arrive in either order through access$700 and a(). zzc()
 * runs the creation once both exist and no delegate is present, wraps the result in a zzau with
 * the fragment, and hands it to the listener. Map callbacks requested earlier are queued and
 * forwarded to the new delegate, then the queue is cleared.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

@VisibleForTesting
final class zzav
  extends DeferredLifecycleHelper<zzau>
{
  private final Fragment zzb;
  protected OnDelegateCreatedListener<zzau> a;
  Activity zzc;
  /**
   * Callbacks waiting for the delegate; emptied after being forwarded in zzc().
   */
  private final List<OnMapReadyCallback> zzd = new ArrayList<>();
  
  @VisibleForTesting
  zzav(Fragment fragment)
  {
    this.zzb = fragment;
  }
  
  // Sets the host activity and tries to create the delegate
  static void access$700(zzav helper, Activity activity)
  {
    helper.zzc = activity;
    helper.zzc();
  }
  
  @Override
  protected final void a(OnDelegateCreatedListener<zzau> listener)
  {
    this.a = listener;
    zzc();
  }
  
  public final void zzb(OnMapReadyCallback callback)
  {
    // After creation, requests go straight to the delegate and are never queued.
    if (getDelegate() != null)
    {
      getDelegate().getMapAsync(callback);
      return;
    }
    this.zzd.add(callback);
  }
  
  public final void zzc()
  {
    // The getDelegate() check makes repeat calls harmless once a delegate exists, so both setters
    // can call zzc() freely.
    if ((this.zzc != null) && (this.a != null) && (getDelegate() == null))
    {
      try
      {
        // keeps the RemoteException catch valid
        if (false) {
          throw (RemoteException) null;
        }
        MapsInitializer.initialize(this.zzc);
        IMapFragmentDelegate delegate = zzca.zza(this.zzc, null).zzf(ObjectWrapper.wrap(this.zzc));
        if (delegate == null) {
          return;
        }
        this.a.onDelegateCreated(new zzau(this.zzb, delegate));
        for (OnMapReadyCallback callback : this.zzd) {
          getDelegate().getMapAsync(callback);
        }
        this.zzd.clear();
      }
      catch (RemoteException e)
      {
        // Rewraps remote failures as an unchecked exception so callers need not declare
        // RemoteException.
        throw new RuntimeRemoteException(e);
      }
      catch (GooglePlayServicesNotAvailableException e)
      {
      }
      return;
    }
  }
}
