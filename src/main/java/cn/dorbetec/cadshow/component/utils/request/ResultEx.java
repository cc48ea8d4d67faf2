/*
 * Reads a server reply by parsing its object or list JSON string with fastjson and by treating its
 * ret code as a number.
 */
package cn.dorbetec.cadshow.component.utils.request;

import cn.dorbetec.cadshow.data.BaseData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * 转换成特定对象 Object
 *  一般情况下服务器返回如下
 *  {
 *  message":"查询执行完毕",
 *  "ret":"0",
 *  "list":[{
 *  "pw":null
 *  }]
 *  }
 *  单个对象：getDataObject()
 */
public class ResultEx extends Result{
	private static final long serialVersionUID = 1L ;
	
	/**
	 * 解析单个对象类型回执
	 * @param classOfT
	 * @return
	 */
	public <T extends BaseData> T getDataObject(Class<T> classOfT){
		// Returns null when the reply carries no object string.
		String dataJson = getObject() ;
		return dataJson == null ? null : JSON.parseObject(dataJson, classOfT) ;
	}

	/**
	 * 解析数组数据类型
	 * @param clazz
	 * @return
	 */
	public <T> List<T> getDataArray(Class<T> clazz){
		String dataJson = getList() ;
		return dataJson == null ? null : JSONArray.parseArray(dataJson, clazz);
	}


	/*
	 * 如果操作结果返回
	 * 错误，如果小于0， 其他情况不能算错误啊！
	 */
	public boolean isFailed(){
		String rets = getRet() ;
		// Integer.valueOf throws NumberFormatException on a non-numeric code; a missing code
		// counts as not failed.
		return rets != null ? Integer.valueOf( rets ) < 0 : false ;
	}

	/*
	 * 成功返回
	 */
	public boolean isSuccess(){
		String rets = getRet() ;
		// A present object or list makes this true whatever ret is, so ret "-1" with a list is
		// both failed and successful.
		return (rets != null ? Integer.valueOf( rets ) >= 0  : false) || getObject() != null || getList() !=null ;
	}

	/*
	 * 空返回操作
	 */
	public boolean isEmpty(){
		String rets = getRet() ;
		// A reply with ret exactly 0 is also successful.
		return rets != null && Integer.valueOf( rets ) == 0  ;
	}
}
