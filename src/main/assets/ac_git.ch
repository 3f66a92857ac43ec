Acoustic Guitar
/config/name:Ac Guitar
/config/color:4
/preamp/hpon:true
/preamp/hpf:0.3
/gate/on:false
/dyn/on:true
/dyn/thr:0.7
/dyn/ratio:3
/dyn/attack:0.2
/dyn/release:0.4
/eq/on:true
/eq/1/g:0.4
/eq/2/g:0.45
/eq/4/g:0.6
