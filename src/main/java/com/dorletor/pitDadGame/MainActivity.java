package com.dorletor.pitDadGame;

import org.haxe.lime.GameActivity;

public class MainActivity extends GameActivity {
}
