package com.github.a810587921;

public class Code{
	
	//玩家输入的激活码
	private String code1;
	//验证码 code:XXXX
	private String code2;
	
	public Code(String code1,String code2){
		this.code1 = code1;
		this.code2 = code2;
	}
	
	public String getCode1(){
		return code1;
	}
	
	public String getCode2(){
		return code2;
	}
	
}
