/*
 * Declares the typed views of the contractor_checking_details layout and two observable variables,
 * a PaymentPayeeParticipant and a LoadingStatus. The views include a PDF viewer, a progress bar, a
 * save text view and an error part that is included as its own binding. Every inflate and bind
 * overload ends in the data binding library's inflateInternal or bind with this layout id.
 * ContractorCheckingDetailsBindingImpl implements the two setters and refreshes the views from
 * these variables.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

import ru.calrerel.dbosme.core.data.LoadingStatus;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkBinding;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant;

public abstract class ContractorCheckingDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView close;

  @NonNull
  public final FrameLayout contractorRoot;

  @NonNull
  public final PartErrorAndNetworkBinding error;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressReport;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView title;

  /**
   * Read by the subclass on each rebind and assigned through setPdfFile, which also marks the
   * binding dirty.
   */
  @Bindable
  protected PaymentPayeeParticipant mPdfFile;

  @Bindable
  protected LoadingStatus mLoading;

  /**
   * _localFieldCount is the number of observable slots the subclass listens on; the views arrive
   * already found and cast.
   */
  public ContractorCheckingDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView close, FrameLayout contractorRoot, PartErrorAndNetworkBinding error,
      PDFView pdfView, ProgressBar progressReport, TextView save, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.contractorRoot = contractorRoot;
    this.error = error;
    this.pdfView = pdfView;
    this.progressReport = progressReport;
    this.save = save;
    this.title = title;
  }

  /**
   * ContractorCheckingDetailsBindingImpl stores the value, sets its dirty bit, notifies property
   * observers and schedules a rebind; getPdfFile just returns the stored value.
   */
  public abstract void setPdfFile(@Nullable PaymentPayeeParticipant pdfFile);

  @Nullable
  public PaymentPayeeParticipant getPdfFile() {
    return mPdfFile;
  }

  public abstract void setLoading(@Nullable LoadingStatus loading);

  @Nullable
  public LoadingStatus getLoading() {
    return mLoading;
  }

  @NonNull
  public static ContractorCheckingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ContractorCheckingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding the library maps to it; when
    // attachToRoot is true, root receives the new view.
    return ViewDataBinding.<ContractorCheckingDetailsBinding>inflateInternal(inflater, R.layout.contractor_checking_details, root, attachToRoot, component);
  }

  @NonNull
  public static ContractorCheckingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ContractorCheckingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContractorCheckingDetailsBinding>inflateInternal(inflater, R.layout.contractor_checking_details, null, false, component);
  }

  /**
   * view must be the root of an already inflated contractor_checking_details layout, since the
   * lookup and the cast both rely on that layout id.
   */
  public static ContractorCheckingDetailsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ContractorCheckingDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ContractorCheckingDetailsBinding)bind(component, view, R.layout.contractor_checking_details);
  }
}
