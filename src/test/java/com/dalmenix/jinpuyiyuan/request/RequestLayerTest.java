/*
 * Tests the request layer against the replacement server, with no screen. The repository reports
 * through an ICompleteListener whose two methods put the result in success or failure; the
 * presenter reports through an observer lambda that puts it in observed, tagged with an event type
 * constant. Each test starts a request, waits until one of these fields is set, then checks the
 * code, the message, the parsed bean or the event type. Tests that send a second request clear
 * observed first, so the next wait doesn't pass on the earlier result. The last test uploads two
 * files to a host that refuses them.
 */
package com.dalmenix.jinpuyiyuan.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.android.volley.VolleyError;
import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.bean.BranchBean;
import com.dalmenix.jinpuyiyuan.bean.ConfigBean;
import com.dalmenix.jinpuyiyuan.bean.UploadImageBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.responsitory.BranchAddressResponsitory;
import com.dalmenix.jinpuyiyuan.utils.uploadmultipleimage.UploadImageUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ICompleteListener;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.ReplacementServer;

/** The request layer against the replacement server: the repository's listeners and the presenter's events. */
public class RequestLayerTest extends AppTest {
	/**
	 * Null until a reply arrives; the waits poll them. JUnit builds a new test instance per test,
	 * so each test starts with all three null.
	 */
	private ResultEntity success, failure, observed;

	/**
	 * Used by the repository tests; each callback only stores the entity it gets.
	 */
	private final ICompleteListener listener = new ICompleteListener() {
		@Override
		public void success(ResultEntity resultEntity) {
			success = resultEntity;
		}

		@Override
		public void failure(ResultEntity resultEntity) {
			failure = resultEntity;
		}
	};

	@Test
	public void aReplyReachesTheSuccessListenerParsedIntoItsBean() {
		JsonObject config = server.db().table("config").get(0);
		// Changes the stored config first, so reading 9.8.7 back shows the bean was parsed from
		// this request's reply.
		config.addProperty("android_version", "9.8.7");
		new BranchAddressResponsitory(listener).getConfig();
		// Waits for either outcome, so a failure ends the wait at once and surfaces in the
		// assertions below.
		waitFor("the config", () -> success != null || failure != null);
		// Code "0" marks a successful reply.
		assertEquals("0", success.getCode());
		ConfigBean bean = (ConfigBean) success.getData();
		assertEquals("9.8.7", bean.getAndroid_version());
		assertEquals(config.get("id_card_modify_limit").getAsString(), bean.getId_card_modify_limit());
	}

	@Test
	public void aFailureReachesTheErrorListenerWithTheServersMessage() {
		// A wrong password makes the server answer code -1 with its own message.
		new BranchAddressResponsitory(listener).login("", "", "", "", "13800000001", "dalmenix", "wrong-password", "");
		waitFor("the failure", () -> success != null || failure != null);
		assertEquals("-1", failure.getCode());
		assertEquals("手机号或密码错误", failure.getMsg());
	}

	@Test
	public void thePresenterNotifiesItsObserverOfSuccessAndFailure() {
		BranchAddressPresenter presenter = new BranchAddressPresenter((o, arg) -> observed = (ResultEntity) arg);
		presenter.queryBranch("121.80", "39.05");
		waitFor("the branches", () -> observed != null);
		assertSame(BranchAddressPresenter.queryAddress_success, observed.getEventType());
		// the branch nearest to the position given comes first
		assertEquals("金普医院（开发区分院）", ((BranchBean) observed.getData()).getList().get(0).getName());

		// Cleared so the login's result is the one awaited next.
		observed = null;
		presenter.login("", "", "", "", "13800000001", "dalmenix", "wrong-password", "");
		waitFor("the login failure", () -> observed != null);
		assertSame(BranchAddressPresenter.By_UserAccount_loginByMobile_fail, observed.getEventType());
		assertEquals("手机号或密码错误", observed.getMsg());
	}

	@Test
	public void aFamousDoctorsDetailFailureIsFiledAsAFailure() {
		BranchAddressPresenter presenter = new BranchAddressPresenter((o, arg) -> observed = (ResultEntity) arg);
		// No doctor has id 9999, so the server answers with a failure.
		presenter.queryFamousDoctorDetail("9999", "", "");
		waitFor("the failure", () -> observed != null);
		assertSame(BranchAddressPresenter.By_HospFamousDoct_detail_fail, observed.getEventType());
		// Checks the two constants differ, so the failure cannot also count as the success event.
		assertFalse(observed.getEventType().equals(BranchAddressPresenter.By_HospFamousDoct_detail_success));
		assertEquals("未找到该医生", observed.getMsg());
	}

	@Test
	public void remarksCodesAndPasswordResetsAreFiledUnderTheirOwnEvents() {
		BranchAddressPresenter presenter = new BranchAddressPresenter((o, arg) -> observed = (ResultEntity) arg);
		// Asks for the remarks of uid 10001.
		presenter.queryRemark(10001);
		waitFor("the remarks", () -> observed != null);
		assertSame(BranchAddressPresenter.By_UserTags_query_success, observed.getEventType());
		assertFalse(observed.getEventType().equals(BranchAddressPresenter.By_Alibaichuan_sync_success));

		observed = null;
		presenter.getVerifyCode("13800000001", 1, 6, 1, 120);
		waitFor("the code", () -> observed != null);
		assertSame(BranchAddressPresenter.By_SecurityCode_create_success, observed.getEventType());
		// The code request must not be filed under the config event.
		assertFalse(observed.getEventType().equals(BranchAddressPresenter.config_success));

		observed = null;
		// The server refuses this reset, and the presenter files it under the update-password
		// failure event.
		presenter.forgetPassword("13800000001", "000000", "654321");
		waitFor("the refusal", () -> observed != null);
		assertSame(BranchAddressPresenter.By_UserAccount_updatePwdByMobile_fail, observed.getEventType());
		assertFalse(observed.getEventType().equals(BranchAddressPresenter.By_UserAccount_loginByMobile_fail));
	}

	@Test
	public void aRefusedUploadOfSeveralPicturesReachesTheFailure() throws Exception {
		File front = new File(MyApplication.getInstance().getFilesDir(), "front.jpg");
		File back = new File(MyApplication.getInstance().getFilesDir(), "back.jpg");
		// Two small files, so the upload carries several pictures.
		Files.write(front.toPath(), new byte[]{1, 2, 3});
		Files.write(back.toPath(), new byte[]{4, 5, 6});
		// the upload host refuses with an error code and no data
		server.page("/picture/curl_upload.html", (exchange, query) -> ReplacementServer.send(exchange, 200,
				"application/json; charset=utf-8", "{\"code\":1,\"msg\":\"文件过大\"}".getBytes(StandardCharsets.UTF_8)));
		// No extra form fields go with the pictures.
		Map<String, String> params = new HashMap<>();
		VolleyError[] failed = new VolleyError[1];
		// The refusal comes with HTTP 200, so only the code 1 in the body marks it as a failure.
		new UploadImageUtils().beginUpload(params, "by_image", new ArrayList<>(Arrays.asList(front, back)), new UploadImageUtils.UploadResult() {
			@Override
			public void uploadSuccess(UploadImageBean result) {
			}

			@Override
			public void uploadFail(VolleyError error) {
				failed[0] = error;
			}
		});
		// The test passes once uploadFail has been called; uploadSuccess does nothing here.
		waitFor("the failure", () -> failed[0] != null);
	}
}
