/*
 * Pairs the activation code a player typed with the verification key issued for it; both are fixed
 * once constructed.
 */
package com.github.a810587921;

public class Code{
	
	//玩家输入的激活码
	private String code;
	//验证码 code:XXXX
	private String key;
	
	public Code(String code,String key){
		this.code = code;
		this.key = key;
	}
	
	public String getCode(){
		return code;
	}
	
	public String getKey(){
		return key;
	}
	
}
