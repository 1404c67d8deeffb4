/*
 * Asks the model for document files on a computation thread, then on the main thread keeps only
 * entries with a name and a non-empty local file, sets each one's MIME format from its name
 * suffix, and groups them into FileDocListBean sections for the view. Sections come in a fixed
 * order, and empty ones are left out. chooseDocFile toggles a file's status between -2 and 2,
 * checking size and the count of files already chosen in ChatChooseFileActivity, then refreshes
 * the view and posts the file on RxBus. onDestroyPresenter clears the view and model, which stops
 * later scan results from reaching the view.
 */
package com.syvero.toon.message.chat.presenter;

import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.contract.ChatDocFileContact;
import com.syvero.toon.message.chat.model.ChatDocFileModel;
import com.syvero.toon.message.chat.view.ChatChooseFileActivity;
import com.solvotec.tnim.body.CommonBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatDocFilePresenter implements ChatDocFileContact.Presenter {

    /**
     * Cleared by onDestroyPresenter; getDocFiles checks it before starting and again before
     * delivering, because the result arrives later on the main thread.
     */
    private ChatDocFileContact.View mView;
    private ChatDocFileContact.Model mModel;

    public ChatDocFilePresenter(ChatDocFileContact.View view){
        this.mView = view;
        mModel = new ChatDocFileModel();
    }

    @Override
    public void getDocFiles() {
        if (mView != null) {
            // These extensions choose what the model returns, but the grouping below decides by
            // the name's suffix, so a returned file whose name matches no branch is left out.
            mModel.getDocFiles(mView.getContext(), ".doc", ".docx", ".xls", "xlsx", ".pdf", ".ppt", ".pptx",
                    ".pages", ".numbers", ".key", ".txt")
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<CommonBody.FileBody>>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors are swallowed, so on failure the view is never called and keeps
                        // whatever it showed before.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<CommonBody.FileBody> fileInfos) {
                            List<FileDocListBean> files = new ArrayList<>();
                            List<CommonBody.FileBody> pdfFiles = new ArrayList<>();
                            List<CommonBody.FileBody> wordFiles = new ArrayList<>();
                            List<CommonBody.FileBody> excelFiles = new ArrayList<>();
                            List<CommonBody.FileBody> pptFiles = new ArrayList<>();
                            List<CommonBody.FileBody> pagesFiles = new ArrayList<>();
                            List<CommonBody.FileBody> numbersFiles = new ArrayList<>();
                            List<CommonBody.FileBody> keyFiles = new ArrayList<>();
                            List<CommonBody.FileBody> txtFiles = new ArrayList<>();
                            // A null or empty result skips the loop, and the view then receives an
                            // empty list.
                            if(fileInfos!=null && fileInfos.size()>0){
                                for (CommonBody.FileBody bean : fileInfos) {
                                    // An entry needs a non-empty name and a local file that exists
                                    // with at least one byte; the name, not the path, decides the
                                    // type below.
                                    if(bean!=null && !TextUtils.isEmpty(bean.getDesc())
                                            && isExist(bean.getLocalPath())){
                                        String title = bean.getDesc();
                                        // Suffix tests are case-sensitive and run top to bottom,
                                        // so "Plan.PDF" matches nothing and is dropped, while
                                        // "a.docx" goes to the word group with format
                                        // application/msword; the format is overwritten on the
                                        // entry itself.
                                        if(title.endsWith(".doc") || title.endsWith(".docx")){
                                            bean.setFormat("application/msword");
                                            wordFiles.add(bean);
                                        }else if(title.endsWith(".xls") || title.endsWith(".xlsx")){
                                            bean.setFormat("application/vnd.ms-excel");
                                            excelFiles.add(bean);
                                        }else if(title.endsWith(".pdf")){
                                            bean.setFormat("application/pdf");
                                            pdfFiles.add(bean);
                                        }else if(title.endsWith(".ppt") || title.endsWith(".pptx")){
                                            bean.setFormat("application/vnd.ms-powerpoint");
                                            pptFiles.add(bean);
                                        }else if(title.endsWith(".pages")){
                                            bean.setFormat("application/x-iwork-pages-sffpages");
                                            pagesFiles.add(bean);
                                        }else if (title.endsWith(".numbers")) {
                                            bean.setFormat("application/x-iwork-numbers-sffnumbers");
                                            numbersFiles.add(bean);
                                        }else if(title.endsWith(".key")){
                                            bean.setFormat("application/x-iwork-keynote-sffkey");
                                            keyFiles.add(bean);
                                        }else if(title.endsWith(".txt")){
                                            bean.setFormat("text/plain");
                                            txtFiles.add(bean);
                                        }
                                    }
                                }
                            }

                            // Groups are appended in this fixed order, pdf first, and empty ones
                            // are skipped, so the view gets at most eight sections, each with at
                            // least one file.
                            if(pdfFiles.size()>0){
                                files.add(new FileDocListBean("application/pdf", pdfFiles));
                            }
                            if(wordFiles.size()>0){
                                files.add(new FileDocListBean("application/msword", wordFiles));
                            }
                            if(excelFiles.size()>0){
                                files.add(new FileDocListBean("application/vnd.ms-excel", excelFiles));
                            }
                            if(pptFiles.size()>0){
                                files.add(new FileDocListBean("application/vnd.ms-powerpoint", pptFiles));
                            }
                            if (pagesFiles.size() > 0) {
                                files.add(new FileDocListBean("application/x-iwork-pages-sffpages", pagesFiles));
                            }
                            if(numbersFiles.size()>0){
                                files.add(new FileDocListBean("application/x-iwork-numbers-sffnumbers", numbersFiles));
                            }
                            if(keyFiles.size()>0){
                                files.add(new FileDocListBean("application/x-iwork-keynote-sffkey", keyFiles));
                            }
                            if(txtFiles.size()>0){
                                files.add(new FileDocListBean("text/plain", txtFiles));
                            }

                            // Checked again because onDestroyPresenter may have run while the scan
                            // was still on the computation thread.
                            if (mView != null) {
                                mView.showDocFiles(files);
                            }
                        }
                    });
        }
    }

    /**
     * Returns false for a null or empty path, a missing file or a zero-length file; File.length
     * gives 0 for a missing file, so both tests agree on that case.
     */
    private boolean isExist(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            return false;
        }

        File file = new File(filePath);
        return file.exists() && file.length() > 0;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its presenter; the
     * constructor is package-private.
     */
    public class FileDocListBean{
        private String mimeType;
        private List<CommonBody.FileBody> bean;

        FileDocListBean(String mimeType, List<CommonBody.FileBody> bean){
            this.mimeType = mimeType;
            this.bean = bean;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public List<CommonBody.FileBody> getBean() {
            return bean;
        }

        public void setBean(List<CommonBody.FileBody> bean) {
            this.bean = bean;
        }
    }

    @Override
    public void chooseDocFile(CommonBody.FileBody bean) {
        if(bean!=null){
            // status -2: not selected, 2: selected
            boolean isChoose = bean.getStatus() == -2;
            // isChoose is true when the file is currently unselected, so each call toggles:
            // selecting runs the checks below, and deselecting goes straight to status -2.
            if(isChoose){
                // 698351616 equals 666*1024*1024, the same value as
                // ChatExtFilesPresenter.LIMIT_SEND_MAX_SIZE; the test is >=, so a file of exactly
                // that many bytes is refused and its status stays -2.
                if(bean.getSize() >= 698351616L){
                    ToastUtil.showTextViewPrompt("\u5355\u6587\u4ef6\u4f20\u9001\u4e0a\u9650\u4e3a666M!");
                    return;
                }

                // The cast requires the view's context to be ChatChooseFileActivity, whose map
                // holds the current choices; with 9 entries already there, a tenth is refused.
                Map<String, CommonBody.FileBody> chooseFiles = ((ChatChooseFileActivity)mView.getContext()).getChooseFiles();
                if(chooseFiles!=null && chooseFiles.size() >= 9){
                    ToastUtil.showTextViewPrompt("\u6700\u591a\u53ea\u80fd\u4f20\u90019\u4e2a\u6587\u4ef6!");
                    return;
                }
                bean.setStatus(2);
            }else{
                bean.setStatus(-2);
            }
            // Reached only after the status has changed; both refused paths return earlier, so
            // nothing is refreshed or posted for them.
            mView.refreshAdapter();
            RxBus.getInstance().send(bean);
        }

    }

    @Override
    public void onDestroyPresenter() {
        // After this, getDocFiles does nothing, and a scan still in flight delivers nothing.
        mView = null;
        mModel = null;
    }
}
