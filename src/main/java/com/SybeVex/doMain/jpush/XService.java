package com.SybeVex.doMain.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * Title：XService
 * Desc：推送
 *
 */
public class XService extends JCommonService {

}
