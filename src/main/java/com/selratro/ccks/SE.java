package com.selratro.ccks;

import com.sun.jna.Pointer;
import com.selratro.ccks.entities.Code;
import com.selratro.ccks.enums.CkeysTypeEnum;
import com.selratro.ccks.enums.EncTypeEnum;
import com.selratro.ccks.enums.TradeEnum;
import com.selratro.ccks.exceptions.SecurityLibExecption;

/**
 * A key-store handle bound to one SE file, holding a current domain and a current id.
 */
public interface SE {

	/**
	 * 获取 章通的静态密码和MAC
	 * @throws SecurityLibExecption
	 */
	byte[]  initDec(byte[]staticPassPkg, String applicationType) throws SecurityLibExecption;



	/**
	 * 初始化密钥
	 * @param data  重这些数据里面获取商家标识
	 * @param domainName
	 * @throws SecurityLibExecption
	 */
	byte[] initEnc(byte[] data, String domainName, String identifier, long local) throws SecurityLibExecption;

	/**
	 * 将SE置入无效状态
	 */
	void close();

	/**
	 * 设置当前商家标识
	 *
	 * @param domainName 商家标识
	 */
	boolean setCurrentDomainName(String domainName);



	/**
	 * 加载商家密钥
	 *
	 * @param certifyid id 标识
	 */
	boolean loadId(String certifyid) throws SecurityLibExecption;

	/**
	 * 检查SE某标识下的签名是否正确
	 *
	 * @param byPort     端口1对应0，2对应1
	 * @param domainName 商家标识
	 * @param verifyData 摘要值
	 * @param signResult 签名值
	 * @return true 验签成功 false 验签失败
	 */
	boolean checkSign(int byPort, String domainName, byte[] verifyData,
					  byte[] signResult);

	/*
	*设置读写的id
	 */
	 boolean setCurrentId(String id);

	/**
	 * Returns indices of subdomains under domainName.
	 */
	int[] getSubdms(String domainName, String subDomianName) throws SecurityLibExecption;

	/**
	 * 检查交易的摘要值
	 *
	 * @param domainName
	 * @param byPort
	 * @param trade
	 * @param jsonStr
	 * @param base64str
	 * @return true 验签成功 false 验签失败
	 */
	@Deprecated
	 boolean checkTradeSign(String domainName, int byPort,
								  TradeEnum trade, String jsonStr, String base64str);

	/**
	 * SE对数据产生签名
	 *
	 * @param byPort     端口1对应0，2对应1
	 * @param inputData  原文
	 * @param signType   0：MD5-RSA； 1：SHA1-ECC ;2: MD5 ;3: SHA1; 4: SHA256-RSA;5: SHA256; 6: SHA1-RSA; 16: SM3-RSA; 17: SM3
	 * @return
	 */
	byte[] signData(int byPort, byte[] inputData, int signType, int address) throws SecurityLibExecption;

	/**
	 * 交易签名
	 * @param domainName 商家标识
	 * @param jsonStr    交易json
	 * @param byPort     端口1对应0，2对应1
	 * @param trade      签名类型，消费，查询，撤销，退货
	 * @param orderNo    订单号
	 * @param signType   0：MD5-RSA； 1：SHA1-ECC
	 * @return
	 */
	@Deprecated
	 String tradeSignData(String domainName, String jsonStr, int byPort,
								 TradeEnum trade, String orderNo, String signType)
			throws SecurityLibExecption;

	/**
	 * 获取接口读写账户
	 * @throws SecurityLibExecption
	 */
	 String getSn() throws SecurityLibExecption;

	/**
	 * 句柄非对称主钥加密方式读取商家PIN
	 *
	 * @param data       必为长256字节的初主钥加密的商家不带域名PIN密文
	 * @param type 0：CKEYS与ID1、2均能加解密；1：CKEYS与ID1能加解密；2：CKEYS与ID2能加解密；3：CKEYS,ID1、2加密均可解密ID1；
	 *                   4：CKEYS,ID1、2加密均可解密ID2；5：ID1能加解密；6：ID2能加解密；7：ID1、2加密均可解密；8：CKEYS能加解密(暂未提供商户密钥还是账户密钥);
	 * @param key        加密模式
	 * @return 商家使用ID1密钥加密
	 */
	byte[] decData(int byPort, byte[] data, CkeysTypeEnum type,
						  EncTypeEnum key) throws SecurityLibExecption;


	/**
	 * 句柄非对称主钥加密方式读取商家PIN
	 *
	 * @param data 必为长256字节的初主钥加密的商家不带域名PIN密文
	 * @param type 0：CKEYS与ID1、2均能加解密；1：CKEYS与ID1能加解密；2：CKEYS与ID2能加解密；3：CKEYS,ID1、2加密均可解密ID1；
	 *             4：CKEYS,ID1、2加密均可解密ID2；5：ID1能加解密；6：ID2能加解密；7：ID1、2加密均可解密；8：CKEYS能加解密(暂未提供商户密钥还是账户密钥);
	 * @param key  有两种：0：ECB解密传入空，1：CBC解密传入16字节slat
	 * @return 商家标识，使用ID密钥加密
	 */
	@Deprecated
	byte[] decData(int byPort, byte[] data, int type, EncTypeEnum key)
			throws SecurityLibExecption;


	/**
	 * 获取对账码签名密文
	 */
	 String publishAnReceiptCode(String kindex, String jsonParamter);

	/**
	 * Produces the business receipt code from the given JSON parameters.
	 */
	String publishBusinessReceiptCode(String jsonParamter);

	/**
	 * 句柄对称对用户标识进行加密
	 *
	 * @param byPort            端口1对应0，2对应1
	 * @param data              加解密的文本数据，都省参数下是SE生成的3`````length
	 * @param anotherDomainName 另外的域名或者是ID
	 * @param type              0：CKEYS、1：ID1、2：ID2、3：ID1\ID2,商家标识用于加密
	 * @param key               ECB模式加密传入0，0：ECB模式加密传入CBC模式加密传入长度为16slat
	 * @return 长50的BCD数据
	 */
	@Deprecated
	byte[] encData(int byPort, byte[] data, String anotherDomainName, int type,
						  EncTypeEnum key) throws SecurityLibExecption;

	/**
	 * 句柄对称对用户标识进行加密
	 *
	 * @param byPort   端口1对应0，2对应1
	 * @param data     加解密的文本数据，都省参数下是SE生成的3`````length
	 * @return 长50的BCD数据
	 */
	byte[] encData(int byPort, byte[] data, String anotherDomainName, CkeysTypeEnum ckeysType, EncTypeEnum key) throws SecurityLibExecption;

	/**
	 * 对证书进行解析
	 *
	 * @param qrCodeStr 二维码的字符串
	 * @return
	 */
	 Code analysisCode(String qrCodeStr);


	/**
	 * 获取SE内所有商家
	 */
	 String[] getDomainNames();

	/**
	 * 获取挑战码
	 *
	 * @return 挑战码，base64格式
	 * @throws SecurityLibExecption
	 */
	 String getChallenge() throws SecurityLibExecption;



	/**
	 * 获取某商家号下存在的证书id列表
	 *
	 * @param domainName 商家标识
	 * @return 商家标识证书列表
	 * @throws SecurityLibExecption
	 */
	 String[] getIds(String domainName) throws SecurityLibExecption;

	/**
	 * 获取证书号内某一个商家标识
	 *
	 * @param domainName 商家标识
	 * @return 商家标识证书
	 * @throws SecurityLibExecption
	 */
	 String getId(String domainName, int ckeysOrDmIdx) throws SecurityLibExecption;

	/**
	 * 获取当前商家号
	 * @return 当前商家号
	 */
	 String getCurrentDomainName();


	/**
	 * 获取当前商家标识
	 * @return 当前商家标识
	 */
	String getCurrentId();


	/**
	 * 获取pack包 中 domian 总个数
	 * @return
	 */
	int getNumberOfDomianinPack(String packPath);


	/**
	 * 通过下标获取 domian
	 * @param packPath
	 * @param index 下标：
	 * @return
	 * @throws SecurityLibExecption
	 */
	String getADomainNameFromFile(String packPath, int index) throws SecurityLibExecption;

	/**
	 * 密钥交换
	 * @throws SecurityLibExecption
	 */
	 byte[] keyExchage(int cGuo, EncTypeEnum kindexs, byte[] data, int length, byte[] cGuos) throws SecurityLibExecption;


	/**
	 * Exposes the native context, e.g. for passing it to another SE via initBySE.
	 */
	Pointer getCtx() throws SecurityLibExecption;

	/**
	 * 获取版本号
	 * @return 版本号
	 */
	int getVersion();
}
