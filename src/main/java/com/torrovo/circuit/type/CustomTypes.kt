package com.torrovo.circuit.type
